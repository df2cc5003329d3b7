/*
 * Passes each action event from its button on to the dialog's onRefreshClicked, which reloads the
 * step table for the current strategy.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener implements ActionListener {

    final StepDialog dialog;

    AddListener(StepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onRefreshClicked(evt);
    }
}
