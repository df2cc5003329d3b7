/*
 * Forwards the dialog's cancel button to TypeEditDialog.cancel, the static bridge into its private
 * onCancel.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener3 implements ActionListener {

    final TypeEditDialog editor;

    CancelListener3(TypeEditDialog editor) {
        this.editor = editor;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        TypeEditDialog.cancel(this.editor, evt);
    }

}
