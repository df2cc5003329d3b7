/*
 * Passes each action event on to the dialog's onMoveDownClicked, which saves the strategy and then
 * moves the selected step one position down.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownListener implements ActionListener {

    final StepDialog dialog;

    MoveDownListener(StepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onMoveDownClicked(evt);
    }
}
