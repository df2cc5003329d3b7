/*
 * Deletes the selected category rows after the user confirms. It shows an error when nothing is
 * selected and collects each selected row from the panel's model, with its label for the prompt.
 * It then asks yes or no, and on yes passes the list to RecordActions.deleteAll, reloading the
 * table only if that call reports success.
 */
package obviza.category.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener implements java.awt.event.ActionListener {

    final javax.swing.JTable table;
    final String tableName;
    final CategoryPanel2 panel;

    DeleteActionListener(CategoryPanel2 panel, javax.swing.JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        // at least one row must be selected
        if (selectedRows.length == 0) {
            panel.session.showError(panel.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        int action;
        List entries = new ArrayList();
        int row;
        String context = "";
        for (int i = 0; i < selectedRows.length; i++) {
            row = selectedRows[i];
            DataRow entry = (DataRow) panel.tableModel.getRow(row);
            // Rows the model returns as null are skipped, so they are neither deleted nor listed
            // in the prompt.
            if (entry != null) {
                entries.add(entry);
                // Each label starts a new line, so with rows labelled A and B the message is the
                // question, an empty line, then A and B.
                context = context + "\n" + panel.getRowLabel(entry);
            }
        }
        String text = panel.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        action = panel.session.askConfirmation(null,
                text + "\n" + context, panel.session.translate("bestaetigung"),
                JOptionPane.YES_NO_OPTION);
        // Repaints once the prompt returns, whatever the answer.
        panel.repaint();
        if (action != JOptionPane.YES_OPTION) {
            return;
        }
        // finally delete entries and refresh table
        if (RecordActions.deleteAll(tableName, entries, panel.callbacks)) {
            // Reloads only when deleteAll reports success, using the default row limit.
            panel.loadRows(null, CategoryPanel2.rowLimit);
        }
    }
}
