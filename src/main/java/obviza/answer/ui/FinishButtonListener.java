/*
 * Forwards clicks on the finish button to TestDialog.onFinishClicked, which validates, saves and
 * marks the test finished.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishButtonListener implements ActionListener {

    final TestDialog dialog;

    FinishButtonListener(TestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onFinishClicked(evt);
    }
}
