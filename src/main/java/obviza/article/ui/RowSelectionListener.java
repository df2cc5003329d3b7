/*
 * Registered on the service table's selection model by ServiceEditorDialog; its handler is empty,
 * so selection changes trigger nothing.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener implements ListSelectionListener {
    final ServiceEditorDialog panel;
    RowSelectionListener(ServiceEditorDialog panel) { this.panel=panel; }
    @Override
    public void valueChanged(final ListSelectionEvent e) {
    }
}
