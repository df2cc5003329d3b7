/*
 * Forwards edit-button clicks to the edit dialog's onEdit, which hands the form to
 * RecordActions.update.
 */
package obviza.category.ui5;

class EditListener2 implements java.awt.event.ActionListener {

    final EntryEditDialog dialog;

    EditListener2(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onEdit(evt);
    }
}
