package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onCategoryPick.
 */
class DialogForwarder3 implements ActionListener {
    final ProductEditorDialog owner;

    DialogForwarder3(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onCategoryPick(evt);
    }
}
