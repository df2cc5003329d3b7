/*
 * Forwards each action event from the next button to StrategyDialog.onNextClicked, which advances
 * the wizard a step and hides the dialog.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener2 implements ActionListener {

    final StrategyDialog dialog;

    NextButtonListener2(StrategyDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onNextClicked(actionEvent);
    }
}
