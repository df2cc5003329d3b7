/*
 * Deletes the format rows selected in the panel's table once the user confirms a message listing
 * their labels, and reloads the list when RecordActions.deleteAll reports success.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {
    final JTable table;
    final String tableName;
    final EntryListPanel panel;
    DeleteListener(EntryListPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] rows = this.table.getSelectedRows();
        // With nothing selected, an error is shown and nothing is deleted.
        if (rows.length == 0) {
            panel.application.showError(panel.application.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }

        List list = new ArrayList();
        String names = "";
        for (int row : rows) {
            DataRow row2 = (DataRow) panel.model.getRow(row);
            // Rows the model returns as null are left out of both the deletion list and the
            // message.
            if (row2 != null) {
                list.add(row2);
                // Each label gets a leading newline, so rows A and B build newline-A-newline-B,
                // and the message has an empty line between its header and A.
                names = names + "\n" + panel.getRowLabel(row2);
            }
        }
        String msg = panel.application.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int confirm = panel.application.askConfirmation(null, msg + "\n" + names, panel.application.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer other than yes cancels the delete.
        if (confirm != JOptionPane.YES_OPTION) {
            return;
        }
        // The list reloads only when deleteAll returns true.
        if (RecordActions.deleteAll(tableName, list, panel.callbacks)) {
            // The reload keeps the filter list last built by applyFilter.
            panel.reloadRows(null, EntryListPanel.rowLimit);
        }
    }
}
