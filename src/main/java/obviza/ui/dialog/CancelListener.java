/*
 * Forwards cancel button clicks to EntryEditDialog.onCancel, which hides the dialog only when
 * RecordActions.clearTransaction allows it.
 */
package obviza.ui.dialog;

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
