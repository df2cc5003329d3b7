/*
 * Forwards the save button's action to NameEditDialog.onSave, which runs the dialog's save.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener {
    final NameEditDialog dialog;
    SaveListener2(NameEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onSave(evt);
    }
}
