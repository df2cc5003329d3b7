/*
 * Handles the Add button of the shelf browser panel. If the panel has no callbacks bound, it opens
 * a location dialog for a new record, preselected to the panel's three level values. Otherwise it
 * opens the new record as a tab, showing the busy cursor meanwhile.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener {

    final JTable table;
    final ShelfBrowserPanel panel;

    AddActionListener(ShelfBrowserPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Callbacks stay null until ShelfBrowserPanel.bind runs, so an unbound panel falls back to
        // the modal dialog.
        if (panel.callbacks == null) {
            LocationDialog dialog = new LocationDialog(panel.context, ShelfBrowserPanel.tableName, panel.newRecord(), new ObjectCallback(this));
            dialog.selectBuilding(panel.level1Value);
            dialog.selectRoom(panel.level2Value);
            dialog.selectCabinet(panel.level3Value);
            dialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.callbacks.openTab(panel.newRecord());
            panel.hideBusy();
        }
    }
}
