package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the save button's actions to ShelfEditDialog.onSave.
 */
class CancelActionRelay implements ActionListener {

    /**
     * Every action event is passed unchanged to onSave on this panel.
     */
    ShelfEditDialog target;

    CancelActionRelay(ShelfEditDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.onSave(e);
    }
}
