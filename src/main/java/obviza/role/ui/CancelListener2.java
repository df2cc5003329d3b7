/*
 * Forwards the cancel button's action to NameEditDialog.onCancel, which hides the dialog only when
 * clearTransaction succeeds.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
    final NameEditDialog dialog;
    CancelListener2(NameEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
