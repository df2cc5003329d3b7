/*
 * Passes each action event to the owning EditDialog's onChange, which hands the shared record
 * state to RecordActions.update.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeListener2 implements ActionListener {
    final EditDialog dialog;

    ChangeListener2(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        dialog.onChange(event);
    }
}
