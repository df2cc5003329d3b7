/*
 * Forwards clicks on the previous button to TestDialog.onPreviousClicked, which selects the
 * preceding question tab and refreshes navigation.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousButtonListener implements ActionListener {

    final TestDialog dialog;

    PreviousButtonListener(TestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onPreviousClicked(evt);
    }
}
