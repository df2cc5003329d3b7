/*
 * Forwards cancel-button clicks to BookCoverDialog.cancelPressed, which runs the dialog's private
 * close check.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final BookCoverDialog dialog;

    CancelButtonListener(BookCoverDialog dialog) {
            this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
            BookCoverDialog.cancelPressed(this.dialog, evt);
    }
}
