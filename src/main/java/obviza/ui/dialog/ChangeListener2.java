/*
 * Forwards change button clicks to EntryEditDialog.onChange, which passes the dialog's record,
 * entry and section to RecordActions.update.
 */
package obviza.ui.dialog;

class ChangeListener2 implements java.awt.event.ActionListener {

    final EntryEditDialog dialog;

    ChangeListener2(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onChange(evt);
    }
}
