/*
 * Receives list selection events on behalf of a DocumentTypeDialog, whose reference it holds in a
 * final field set at construction.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
    final DocumentTypeDialog owner;

    TableSelectionListener(DocumentTypeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
    }
}
