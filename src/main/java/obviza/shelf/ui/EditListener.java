/*
 * Forwards every action event to LocationDialog.onEdit; the dialog attaches it to the edit button.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener implements ActionListener {

    final LocationDialog dialog;

    EditListener(LocationDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onEdit(evt);
    }
}
