/*
 * Forwards every action event to LocationDialog.onPickBuilding; the dialog attaches it to the
 * building pick button.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuildingPickListener implements ActionListener {

    final LocationDialog dialog;

    BuildingPickListener(LocationDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onPickBuilding(evt);
    }
}
