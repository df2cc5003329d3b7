/*
 * Forwards every action event to LocationDialog.onPickCabinet; the dialog attaches it to the
 * cabinet pick button.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CabinetPickListener implements ActionListener {

    final LocationDialog dialog;

    CabinetPickListener(LocationDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onPickCabinet(evt);
    }
}
