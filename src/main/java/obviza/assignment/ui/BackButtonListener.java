/*
 * Forwards each action event from the back button to StrategyDialog.onBackClicked, which moves the
 * wizard back and hides the dialog.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {

    final StrategyDialog dialog;

    BackButtonListener(StrategyDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onBackClicked(actionEvent);
    }
}
