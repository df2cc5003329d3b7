/*
 * Listens to selection changes on DocumentTypePanel's table, where setupFilter registers it.
 * valueChanged has an empty body, so no code runs when the selection changes.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener3 implements ListSelectionListener {

    final DocumentTypePanel panel;

    SelectionListener3(DocumentTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
