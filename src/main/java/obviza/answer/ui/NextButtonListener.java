/*
 * Forwards clicks on the next button to TestDialog.onNextClicked, which selects the following
 * question tab and refreshes navigation.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {

    final TestDialog dialog;

    NextButtonListener(TestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onNextClicked(evt);
    }
}
