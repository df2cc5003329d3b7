/*
 * Forwards each action event from the folder button to StrategyDialog.onBrowseClicked, which
 * selects the strategy option and opens the strategy picker.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener {

    final StrategyDialog dialog;

    BrowseButtonListener(StrategyDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onBrowseClicked(actionEvent);
    }
}
