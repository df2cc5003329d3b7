/*
 * Forwards the dialog's save button to TypeEditDialog.onSave, which runs the same commit as action
 * code 0 from the name field binding.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener3 implements ActionListener {

    final TypeEditDialog editor;

    SaveListener3(TypeEditDialog editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.editor.onSave(evt);
    }

}
