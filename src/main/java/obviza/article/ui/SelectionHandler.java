/*
 * Receives selection changes from the catalog table for its panel, and its handler takes no action
 * on them.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {

    final ServiceCatalogPanel panel;

    SelectionHandler(ServiceCatalogPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
    }
}
