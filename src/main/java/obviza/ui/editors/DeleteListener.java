/*
 * Turns the table's selection into a confirmed deletion: each selected index is looked up in the
 * panel's model, labelled through the panel, and the collected rows go with the table name and the
 * panel's owner to RecordActions.deleteAll.
 */
package obviza.ui.editors;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Deletes the selected status rows after a confirmation and reloads the table.
 */
class DeleteListener implements java.awt.event.ActionListener {
    final JTable table;
    final String tableName;
    final StatusPanel panel;

    DeleteListener(StatusPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        int[] selectedRows = this.table.getSelectedRows();
        // An empty selection shows an error and deletes nothing.
        if (selectedRows.length == 0) {
            this.panel.session.showError(this.panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> rows = new ArrayList<>();
        String info = "";
        for (int i = 0; i < selectedRows.length; i++) {
            // Rows the model returns as null are left out of both the delete list and the
            // confirmation text.
            DataRow row = (DataRow) this.panel.model.getRow(selectedRows[i]);
            if (row != null) {
                rows.add(row);
                info += "\n" + this.panel.getRowLabel(row);
            }
        }
        // Example: rows labelled A and B give the text question, newline, then "\nA\nB", so a
        // blank line separates the question from the labels.
        int answer = this.panel.session.askConfirmation(null,
                this.panel.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + info,
                this.panel.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The repaint runs before the answer is checked, so it also happens when the user
        // declines.
        this.panel.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // The table is reloaded only when every row was deleted.
        if (RecordActions.deleteAll(this.tableName, rows, this.panel.owner)) {
            // The reload keeps StatusPanel's standard row limit instead of the one a limit dialog
            // may have chosen.
            this.panel.reload(null, StatusPanel.rowLimit);
        }
    }
}
