/*
 * Passes each action event on to the dialog's onEditClicked, which hands the record, session and
 * edit button to RecordActions.update.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {

    final StepDialog dialog;

    EditListener2(StepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onEditClicked(evt);
    }
}
