/*
 * On each shelf-table selection change, clears the item filter text and rebuilds the item list for
 * the newly selected shelf.
 */
package obviza.bibl.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ShelfSelectionListener implements ListSelectionListener {
    final ShelfPanel panel;

    ShelfSelectionListener(ShelfPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.itemFilterField.setText("");
        panel.refreshItems(null);
    }
}
