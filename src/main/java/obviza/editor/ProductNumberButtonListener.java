/*
 * Holds one ProductEditorDialog and hands each click's event to it unchanged.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes a button to the dialog's onNewEntry.
 */
class ProductNumberButtonListener implements ActionListener {
    final ProductEditorDialog owner;

    ProductNumberButtonListener(ProductEditorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Runs on the thread that fires the event, normally Swing's event dispatch thread.
        this.owner.onNewEntry(evt);
    }
}
