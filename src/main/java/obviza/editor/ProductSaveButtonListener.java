/*
 * Holds one ProductEditorDialog and forwards each click's event to it, with no checks here.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onSave.
 */
class ProductSaveButtonListener implements ActionListener {
    final ProductEditorDialog owner;

    ProductSaveButtonListener(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Any exception from onSave propagates to the caller of actionPerformed.
        this.owner.onSave(evt);
    }
}
