/*
 * Forwards every action event to LocationDialog.onApply; the dialog attaches it to the cancel
 * button, so cancelling runs onApply.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyListener implements ActionListener {

    final LocationDialog dialog;

    ApplyListener(LocationDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onApply(evt);
    }
}
