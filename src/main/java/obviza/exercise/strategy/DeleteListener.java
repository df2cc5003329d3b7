/*
 * Deletes the table's selected rows after asking the user to confirm. The selected row indexes are
 * resolved to DataRow objects through the panel's model, and their labels are collected into the
 * question text. Only after agreement are the rows handed to RecordActions.deleteAll, and the
 * table is reloaded only when that call reports success.
 */
package obviza.exercise.strategy;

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
    final String strategyName;
    final StrategyPanel panel;

    DeleteListener(StrategyPanel panel, JTable table, String strategyName) {
        this.panel = panel;
        this.table = table;
        this.strategyName = strategyName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = table.getSelectedRows();
        // With nothing selected, an error is shown and nothing is asked or deleted.
        if (selectedRows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String names = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int rowIndex = selectedRows[i];
            DataRow row = (DataRow) panel.model.getRow(rowIndex);
            // Rows the model cannot resolve are left out of both the delete list and the label
            // text. If every selected row is dropped, the question is still shown, with no names.
            if (row == null) continue;
            list.add(row);
            // Each label gets its own leading line break. For rows labelled A and B, names becomes
            // "\nA\nB", so the message is the question, a blank line, then A and B.
            names = names + "\n" + panel.getRowLabel(row);
        }
        String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int confirm = panel.context.askConfirmation(null, question + "\n" + names, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Any answer code other than 0 cancels the deletion.
        if (confirm != 0) {
            return;
        }
        if (RecordActions.deleteAll(strategyName, list, panel.selectionHandler)) {
            // This reload keeps the panel's stored filter list, so a typed search term still
            // applies afterwards.
            panel.loadData(null, StrategyPanel.rowLimit);
        }
    }
}
