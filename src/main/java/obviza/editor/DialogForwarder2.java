package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onNewEntry.
 */
class DialogForwarder2 implements ActionListener {
    final ProductEditorDialog owner;

    DialogForwarder2(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onNewEntry(evt);
    }
}
