/*
 * Forwards a cancel button press to the dialog's hide helper, which only hides the dialog and
 * saves nothing.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;

class CancelActionListener implements java.awt.event.ActionListener {

    final StrategyStepDialog dialog;

    CancelActionListener(StrategyStepDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        StrategyStepDialog.callHideWindow(dialog, evt);
    }
}
