/*
 * Forwards the change button's action to the dialog's onEdit, which passes the open record to
 * RecordActions.update.
 */
package obviza.role.ui;

class ChangeActionListener implements java.awt.event.ActionListener {
    final RoleEditDialog dialog;

    ChangeActionListener(RoleEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onEdit(evt);
    }
}
