/*
 * Forwards every action event to LocationDialog.onClose; the dialog attaches it to the save
 * button, so clicking save commits.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

    final LocationDialog dialog;

    CloseListener(LocationDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onClose(evt);
    }
}
