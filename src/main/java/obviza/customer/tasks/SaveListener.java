/*
 * Routes each action event to the owning EditDialog's onSave, which runs the same save path as
 * handleAction with code 0.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
    final EditDialog dialog;

    SaveListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onSave(event);
    }
}
