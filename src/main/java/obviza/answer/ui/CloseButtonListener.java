/*
 * Forwards clicks on the dialog's close button to TestDialog.onCloseClicked, which asks before
 * closing an unfinished test.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {

    final TestDialog dialog;

    CloseButtonListener(TestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCloseClicked(evt);
    }
}
