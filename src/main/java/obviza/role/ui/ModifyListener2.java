/*
 * Forwards the dialog's change button to TypeEditDialog.onChange, which hands the current
 * transaction to RecordActions.update.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifyListener2 implements ActionListener {

    final TypeEditDialog editor;

    ModifyListener2(TypeEditDialog editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.editor.onChange(evt);
    }

}
