/*
 * Delete-button handler: collects the selected rows, lists their labels in a yes/no confirmation,
 * and on yes deletes them in one RecordActions.deleteAll call that also receives the bound editor,
 * which may be null. With nothing selected it only shows an error message.
 */
package obviza.ui.expense2;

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
    final ExpensePanel panel;

    DeleteListener(ExpensePanel expense, JTable table, String tableName) {
        panel = expense;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // These indices come straight from the JTable selection and are passed to the model's
        // getRow unchanged.
        final int[] selection = table.getSelectedRows();
        if (selection.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
        } else {
            // The text is built as the question, a newline, then each label prefixed by its own
            // newline, so two rows labelled A and B give the question, a blank line, A, then B.
            String html = "";
            DataRow curEntry;
            List rows = new ArrayList();
            for (int i = 0; i < selection.length; i++) {
                final int rowIndex = selection[i];
                curEntry = (DataRow) panel.model.getRow(rowIndex);
                // Rows that getRow returns as null are left out of both the confirmation text and
                // the list passed to deleteAll.
                if (curEntry != null) {
                    rows.add(curEntry);
                    html += "\n" + panel.getRowLabel(curEntry);
                }
            }
            String confirmQuestion = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
            html = confirmQuestion + "\n" + html;
            final int answer = panel.context.askConfirmation(null, html, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
            panel.repaint();
            // Any answer other than YES, including closing the dialog, leaves the rows untouched;
            // the repaint above still runs.
            if (answer != JOptionPane.YES_OPTION) return;
            final boolean success = RecordActions.deleteAll(tableName, rows, panel.editor);
            if (success) {
                // Reload and recalculate run only when deleteAll reports success. The reload keeps
                // the current filters and the default row limit.
                panel.load(null, ExpensePanel.rowLimit);
                panel.parent.loadSums();
            }
        }
    }
}
