/*
 * Passes each ActionEvent unchanged to the owner; the class keeps no state besides the
 * ProductEditorDialog given at construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onClose.
 */
class DialogForwarder1 implements ActionListener {
    final ProductEditorDialog owner;

    DialogForwarder1(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onClose(evt);
    }
}
