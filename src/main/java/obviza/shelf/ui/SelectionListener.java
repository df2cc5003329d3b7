/*
 * Registered by ShelfPanel.bindEvents on the table's selection model; it holds the panel, but its
 * valueChanged takes no action on the event.
 */
package obviza.shelf.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * ShelfPanel row selection listener.
 */
class SelectionListener implements ListSelectionListener {

    ShelfPanel panel;

    SelectionListener(ShelfPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
