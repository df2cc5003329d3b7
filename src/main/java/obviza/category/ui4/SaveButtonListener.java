/*
 * Forwards save-button clicks to the owning dialog's onSaveAction, which saves and, on success,
 * hides the dialog.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
    final BookCoverDialog dialog;

    SaveButtonListener(BookCoverDialog dialog) {
            this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
            this.dialog.onSaveAction(evt);
    }
}
