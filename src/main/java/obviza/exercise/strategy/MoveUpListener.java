/*
 * Passes each action event on to the dialog's onMoveUpClicked, which saves the strategy and then
 * moves the selected step one position up.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveUpListener implements ActionListener {

    final StepDialog dialog;

    MoveUpListener(StepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onMoveUpClicked(evt);
    }
}
