/*
 * Forwards cancel-button clicks to the edit dialog's onCancel, which may keep the dialog open.
 */
package obviza.category.ui5;

class CancelListener implements java.awt.event.ActionListener {

    final EntryEditDialog dialog;

    CancelListener(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
