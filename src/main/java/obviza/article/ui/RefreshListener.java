/*
 * Clears the catalog's filter text and reloads the table when the refresh button is pressed.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final ServiceCatalogPanel panel;

    RefreshListener(ServiceCatalogPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onClearFilter(event);
    }
}
