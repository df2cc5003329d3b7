/*
 * Deletes the rows selected in the ShelfPanel table once the user confirms a list of their labels,
 * then reloads the table if the deletion succeeded. ShelfPanel.initRuntime supplies the panel, the
 * table and the table key.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * ShelfPanel toolbar listener.
 */
class DeleteActionListener implements ActionListener {

    JTable table;
    String shelfKey;
    ShelfPanel panel;

    DeleteActionListener(ShelfPanel panel, JTable table, String shelfKey) {
        this.panel = panel;
        this.table = table;
        this.shelfKey = shelfKey;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // With no row selected, an error is shown and nothing else happens.
        if (rows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        final List entriesToDelete = new ArrayList();
        String names = "";
        for (int i = 0; i < rows.length; i++) {
            int row = rows[i];
            final DataRow entry = (DataRow) panel.tableModel.getRow(row);
            // Rows for which the model returns null are skipped, so they are neither deleted nor
            // listed.
            if (entry != null) {
                entriesToDelete.add(entry);
                String name = panel.getRowLabel(entry);
                // Each label is prefixed with a newline, so rows A and B give "\nA\nB", and the
                // prompt shows a blank line between the question and the list.
                names += "\n" + name;
            }
        }
        String message = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.context.askConfirmation(null, message + "\n" + names, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than YES_OPTION ends the action without deleting.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }

        // The table reloads, with the current filters, only when deleteAll reports success.
        if (RecordActions.deleteAll(shelfKey, entriesToDelete, panel.selectionHandler)) {
            panel.loadRows(null, ShelfPanel.rowLimit);
        }
    }
}
