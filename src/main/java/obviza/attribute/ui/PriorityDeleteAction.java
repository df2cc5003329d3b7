/*
 * Deletes the rows selected in an ItemPanel's table after a confirmation prompt. Messages go
 * through the panel's session, and the panel's selectionCallback is passed to
 * RecordActions.deleteAll. With nothing selected, it shows an error and returns. After the prompt
 * the panel is repainted, and only a yes answer goes on to delete.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected rows of an ItemPanel after a yes/no confirmation that lists each row
 * through getRowLabel.
 */
class PriorityDeleteAction implements ActionListener {

    final ItemPanel panel;
    final String tableName;
    final JTable table;

    PriorityDeleteAction(ItemPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] iRows = table.getSelectedRows();

        if (iRows.length == 0) {
            panel.session.showError(panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List selectedRows = new ArrayList();
        String rowsText = "";
        for (int i = 0; i < iRows.length; i++) {
            int iRow = iRows[i];
            DataRow row = (DataRow) panel.model.getRow(iRow);
            // Indices whose model row is null are skipped, so the deleted list and the labels can
            // be shorter than the selection.
            if (row == null) {
                continue;
            }
            selectedRows.add(row);
            // Each label starts with a line break. For rows A and B the prompt reads the message,
            // a blank line, then A and B on their own lines.
            rowsText += "\n" + panel.getRowLabel(row);
        }
        String msg = panel.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int r = panel.session.askConfirmation(null, msg + "\n" + rowsText, panel.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        if (r != JOptionPane.YES_OPTION) {
            return;
        } else {

            // confirmed: start deletion
            if (RecordActions.deleteAll(tableName, selectedRows, panel.selectionCallback)) {
                // Reloads with the panel's row limit, and only when deleteAll reports success.
                panel.reload(null, ItemPanel.rowLimit);
            }

        }
    }
}
