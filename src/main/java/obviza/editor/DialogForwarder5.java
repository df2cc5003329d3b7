/*
 * Forwards each action event unchanged to onClose of the ProductEditorDialog it holds; it has no
 * other state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogForwarder5 implements ActionListener {
    final ProductEditorDialog owner;

    DialogForwarder5(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onClose(evt);
    }
}
