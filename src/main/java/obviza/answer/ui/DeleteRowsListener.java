/*
 * Deletes the rows selected in a DataTablePanel once the user confirms a list of their labels.
 * Each selected index is mapped to a DataRow through the panel's table model, and rows that come
 * back null are left out. The rest go to RecordActions.deleteAll with the table name and the
 * panel's parent, and only a successful delete reloads the first page with
 * DataTablePanel.rowLimit.
 */
package obviza.answer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsListener implements ActionListener {

    final JTable table;
    final String tableName;
    final DataTablePanel panel;

    DeleteRowsListener(DataTablePanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] sel = table.getSelectedRows();
        // With nothing selected, an error is shown and no confirmation dialog opens.
        if (sel.length == 0) {
            panel.session.showError(panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> dbos = new ArrayList<DataRow>();
        String querystring = "";
        for (int i = 0; i < sel.length; i++) {
            int index = sel[i];
            DataRow dbo = (DataRow) panel.tableModel.getRow(index);
            if (dbo != null) {
                dbos.add(dbo);
                // Each kept row adds a newline plus its label, so rows A and B give "\nA\nB" under
                // the question.
                querystring += "\n" + panel.getRowLabel(dbo);
            }
        }

        // Abfrage
        String query = panel.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.session.askConfirmation(null, query + "\n" + querystring, panel.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }

        // alles löschen
        if (RecordActions.deleteAll(tableName, dbos, panel.parent)) {
            // komplett neu laden
            panel.loadPage(null, DataTablePanel.rowLimit);
        }

    }
}
