/*
 * Forwards each action event unchanged to one ProductEditorDialog, adding no state or filtering.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onSubcategoryPick.
 */
class ProductSubcategoryButtonListener implements ActionListener {
    /**
     * Final and unchecked; a null dialog fails when an event arrives.
     */
    final ProductEditorDialog owner;

    ProductSubcategoryButtonListener(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.onSubcategoryPick(evt);
    }
}
