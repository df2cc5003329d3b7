package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Relays each button action, with its event, to ShelfEditDialog.onBrowse.
 */
class BuildingChooserActionRelay implements ActionListener {

    ShelfEditDialog target;

    BuildingChooserActionRelay(ShelfEditDialog target) {
        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        target.onBrowse(e);
    }
}
