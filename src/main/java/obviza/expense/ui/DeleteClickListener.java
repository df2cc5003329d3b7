/*
 * Deletes the settlements selected in ExpenseReportPanel's table after one confirmation that lists
 * them all, then reloads the table when the delete succeeds.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button of ExpenseReportPanel: deletes the selected settlements after a confirmation.
 */
class DeleteClickListener implements ActionListener {

    final ExpenseReportPanel panel;
    final JTable table;
    final String tableName;

    DeleteClickListener(ExpenseReportPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // With nothing selected an error is shown and nothing is asked or deleted.
        if (rows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List items = new ArrayList();
        String text = "";
        for (int i = 0; i < rows.length; i++) {
            DataRow row = (DataRow) panel.model.getRow(rows[i]);
            // Rows the model returns as null are left out of both the delete list and the listed
            // labels.
            if (row != null) {
                items.add(row);
                // Each label is prefixed by a line break, so the dialog shows one row per line
                // below the question.
                text = text + "\n" + panel.getRowLabel(row);
            }
        }
        String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.context.askConfirmation(null, question + "\n" + text, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // The && keeps deleteAll from running unless the answer is yes; the reload follows only
        // when deleteAll reports success.
        if (answer == JOptionPane.YES_OPTION && RecordActions.deleteAll(tableName, items, panel.callback)) {
            panel.loadRows(null, ExpenseReportPanel.rowLimit);
        }
    }
}
