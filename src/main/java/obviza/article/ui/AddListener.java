/*
 * Handles the catalog's add button by creating a new, empty row. With no host bound to the panel,
 * it opens the row in an article dialog and repaints the panel. With a host, it opens the row in a
 * tab and shows the busy cursor meanwhile.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener {

    final JTable table;
    final ServiceCatalogPanel panel;

    AddListener(ServiceCatalogPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // A null host means the panel is not bound to a tab host, so the dialog path is taken.
        if (panel.host == null) {
            new ArticleDialog(panel.session, ServiceCatalogPanel.tableName,
                    panel.newRow(), new ActionCallback(this)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.host.openTab(panel.newRow());
            panel.hideBusy();
        }
    }
}
