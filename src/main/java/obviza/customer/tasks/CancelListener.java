/*
 * Passes each action event to the owning EditDialog's onCancel, which hides the dialog only once
 * its transaction is cleared.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final EditDialog dialog;

    CancelListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onCancel(event);
    }
}
