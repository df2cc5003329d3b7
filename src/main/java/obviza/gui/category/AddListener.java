/*
 * Handles the add button. With no bound handler it opens a CategoryDialog on a fresh
 * TimeAccountCategory and sends the result to AddCallback. With a handler, it passes the fresh row
 * to handler.open while the busy cursor shows.
 */
package obviza.gui.category;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener {

    final JTable table;
    final CategoryPanel panel;
    AddListener(CategoryPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.handler == null) {
            CategoryDialog addDialog = new CategoryDialog(panel.app, CategoryPanel.tableName, panel.createItem(), new AddCallback(this));
            addDialog.setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.handler.open(panel.createItem());
            panel.hideBusy();
        }
    }
}
