/*
 * Handles the ShelfPanel add button. Without a selection handler it opens ShelfDialog on a new
 * Cabinet, preset to the panel's building and room, and AddResultHandler receives the result.
 * Otherwise it passes a new Cabinet straight to the selection handler under a busy cursor.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * ShelfPanel toolbar listener.
 */
class ShelfAddListener implements ActionListener {

    JTable table;
    ShelfPanel panel;

    ShelfAddListener(ShelfPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.selectionHandler == null) {
            ShelfDialog addDialog = new ShelfDialog(panel.context, ShelfPanel.shelfKey, panel.newItem(), new AddResultHandler(this));
            addDialog.selectBuilding(panel.level1Value);
            addDialog.selectRoom(panel.level2Value);
            addDialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.selectionHandler.select(panel.newItem());
            panel.hideBusy();
        }
    }
}
