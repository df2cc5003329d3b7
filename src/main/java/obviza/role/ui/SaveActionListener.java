/*
 * Forwards the save button's action to the dialog's onSave, which closes the dialog only after a
 * successful save.
 */
package obviza.role.ui;

class SaveActionListener implements java.awt.event.ActionListener {
    final RoleEditDialog dialog;

    SaveActionListener(RoleEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onSave(evt);
    }
}
