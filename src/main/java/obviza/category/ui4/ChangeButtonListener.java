/*
 * Forwards edit-button clicks to the owning dialog's onChangeAction, which hands the record update
 * to RecordActions.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChangeButtonListener implements ActionListener {
    final BookCoverDialog dialog;

    ChangeButtonListener(BookCoverDialog dialog) {
            this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
            this.dialog.onChangeAction(evt);
    }
}
