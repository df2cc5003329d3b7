/*
 * Deletes the rows selected in a JTable after the user confirms. saveEntry(true) must succeed
 * first. Each selected index is then mapped to a DataRow through the dialog's articleListModel,
 * and the rows' titles are collected for a translated yes/no prompt. The collected rows go to
 * RecordActions.deleteAll with the table name and the dialog's helper.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteSelectedRowsListener implements ActionListener {
    final ExpenseDialog dialog;
    final JTable table;
    final String tableName;

    DeleteSelectedRowsListener(ExpenseDialog dialog, JTable table, String tableName) {
        this.dialog = dialog;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // If saveEntry returns false, the action stops before the selection is even read.
        if (!this.dialog.saveEntry(true)) {
            return;
        }
        int[] selectedRows = this.table.getSelectedRows();
        // An empty selection shows a translated error and deletes nothing.
        if (selectedRows.length == 0) {
            this.dialog.app.showError(this.dialog.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List list = new ArrayList();
        String titlesBuffer  = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int rowIndex = selectedRows[i];
            // Indices from getSelectedRows are handed to getRow unchanged, with no view-to-model
            // conversion.
            DataRow row = (DataRow) this.dialog.articleListModel.getRow(rowIndex);
            // A null row is neither deleted nor listed. For example, selecting three rows where
            // one maps to null yields a two-element list and two title lines.
            if (row != null) {
                list.add(row);
                String title = this.dialog.getTitleFor(row);
                // Every title is preceded by a newline, so the buffer starts with one. Joined
                // after the prompt's own "\n", this leaves an empty line before the first title.
                titlesBuffer = titlesBuffer + "\n" + title;
            }
        }
        int answer = this.dialog.app.askConfirmation(null, this.dialog.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + titlesBuffer, this.dialog.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        this.dialog.repaint();
        // Only answer YES_OPTION continues; any other answer ends here.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        boolean done = RecordActions.deleteAll(this.tableName, list, this.dialog.helper);
        // The table is reloaded and refocused, and saveAndReload runs, only when deleteAll reports
        // success.
        if (done) {
            this.dialog.loadTableData(null);
            this.table.requestFocus();
            this.dialog.saveAndReload();
        }
    }
}
