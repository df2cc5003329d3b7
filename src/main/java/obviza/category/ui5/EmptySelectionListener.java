/*
 * Receives selection changes from the list dialog, but valueChanged has an empty body, so
 * selecting rows triggers nothing here.
 */
package obviza.category.ui5;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EmptySelectionListener implements ListSelectionListener {

    final EntryListDialog owner;

    EmptySelectionListener(EntryListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
