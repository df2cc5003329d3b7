/*
 * Receives selection changes from the shelf table, where ShelfBrowserPanel registers it on the
 * table's selection model.
 */
package obviza.shelf.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

    final ShelfBrowserPanel panel;

    TableSelectionListener(ShelfBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
