/*
 * Forwards the cancel button's action to the dialog's onCancel, which closes the dialog only when
 * the transaction is cleared.
 */
package obviza.role.ui;

class CancelActionListener implements java.awt.event.ActionListener {
    final RoleEditDialog dialog;

    CancelActionListener(RoleEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onCancel(evt);
    }
}
