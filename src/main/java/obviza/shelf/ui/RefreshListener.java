/*
 * Clears the panel's filter text and reloads the rows when the panel's refresh button is pressed.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final ShelfBrowserPanel panel;

    RefreshListener(ShelfBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
