/*
 * Forwards the edit button's action to NameEditDialog.onEdit, which hands the record to
 * RecordActions.update.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
    final NameEditDialog dialog;
    EditListener2(NameEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        dialog.onEdit(evt);
    }
}
