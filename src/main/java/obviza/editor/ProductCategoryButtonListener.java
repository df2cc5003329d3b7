/*
 * Passes each action event, unaltered, to the ProductEditorDialog given at construction.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onCategoryPick.
 */
class ProductCategoryButtonListener implements ActionListener {
    /**
     * Set once; if null, the first click throws NullPointerException.
     */
    final ProductEditorDialog owner;

    ProductCategoryButtonListener(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onCategoryPick(evt);
    }
}
