package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the OK button to the static ProductEditorDialog.onOk for this dialog.
 */
class DialogForwarder0 implements ActionListener {
    final ProductEditorDialog owner;

    DialogForwarder0(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ProductEditorDialog.onOk(this.owner, evt);
    }
}
