package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the cancel button to the dialog's onCancel.
 */
class DialogForwarder1 implements ActionListener {
    final ProductEditorDialog owner;

    DialogForwarder1(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onCancel(evt);
    }
}
