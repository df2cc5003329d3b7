/*
 * Forwards save-button clicks to the edit dialog's onSave, which runs commit.
 */
package obviza.category.ui5;

class SaveListener2 implements java.awt.event.ActionListener {

    final EntryEditDialog dialog;

    SaveListener2(EntryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        dialog.onSave(evt);
    }
}
