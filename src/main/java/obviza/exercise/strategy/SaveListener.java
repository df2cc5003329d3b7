/*
 * Passes each action event on to the dialog's onSaveClicked, which saves the strategy and hides
 * the dialog when saving succeeds.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

    final StepDialog dialog;

    SaveListener(StepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSaveClicked(evt);
    }
}
