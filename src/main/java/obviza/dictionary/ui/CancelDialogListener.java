/*
 * Forwards the cancel button's action event to EditDialog.onCancel, which hides the dialog only
 * when the transaction can be cleared.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelDialogListener implements ActionListener {

    final EditDialog dialog;

    CancelDialogListener(EditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
