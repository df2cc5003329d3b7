/*
 * Forwards save button clicks to EntryEditDialog.onSave, which runs the same save-and-close path
 * as handleAction(0).
 */
package obviza.ui.dialog;

class SaveListener implements java.awt.event.ActionListener {

    final EntryEditDialog dialog;

    SaveListener(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onSave(evt);
    }
}
