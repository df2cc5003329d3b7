/*
 * Wired to the ShelfPanel refresh button in initComponents; each click goes to clearFilter, which
 * empties the filter text and reloads the rows.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ShelfPanel toolbar listener.
 */
class ClearFilterListener implements ActionListener {

    ShelfPanel panel;

    ClearFilterListener(ShelfPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.clearFilter(e);
    }
}
