package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays each button action, with its event, to ShelfEditDialog.onEdit.
 */
class EditActionRelay implements ActionListener {

    ShelfEditDialog target;

    EditActionRelay(ShelfEditDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.onEdit(e);
    }
}
