/*
 * Handles the add button of a ComboPanel with a fresh entry from createEntry, so each click edits
 * a new, unsaved row. With no bound callbacks it opens a CategoryDialog whose save goes to
 * CategorySetSavedCallback. Otherwise it opens the entry as a tab while the busy cursor shows.
 */
package obviza.dict.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Creates a new row of the ComboPanel: in a CategoryDialog, or through the bound tab host.
 */
class CategorySetAddAction implements ActionListener {

    final JTable table;
    final ComboPanel panel;

    CategorySetAddAction(ComboPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The handler is set only by bind on the panel. Null means no tab host is bound, so
        // editing happens in a local dialog.
        if (panel.handler == null) {
            new CategoryDialog(panel.context, ComboPanel.dictTable, panel.createEntry(), new CategorySetSavedCallback(panel, table)).setVisible(true);
            panel.repaint();
        } else {
            panel.showBusy();
            panel.handler.openTab(panel.createEntry());
            panel.hideBusy();
        }
    }
}
