/*
 * Listens to selection changes in the document text table; DocumentTextPanel attaches it to the
 * table's selection model when the panel is constructed.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {

    final DocumentTextPanel owner;

    SelectionListener(DocumentTextPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
    }
}
