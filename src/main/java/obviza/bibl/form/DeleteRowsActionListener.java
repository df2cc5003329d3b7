/*
 * Deletes the rows selected in a LoanPanel's table once the user confirms. It reads the selection
 * from the table, maps each selected index to a DataRow through the panel's table model, and
 * builds the confirmation text from the panel's describe output. The collected rows go to
 * RecordActions.deleteAll together with the entity key and the panel's parent window. When that
 * call reports success, the panel reloads its rows with LoanPanel.rowLimit.
 */
package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRowsActionListener implements ActionListener {
    final JTable table;
    final String entityKey;
    final LoanPanel panel;

    DeleteRowsActionListener(LoanPanel loanPanel1, JTable jTable2, String string3) {
        this.panel = loanPanel1;
        this.table = jTable2;
        this.entityKey = string3;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int[] selectedRows = table.getSelectedRows();
        // With nothing selected, the user gets a translated error and no confirmation is asked.
        if (selectedRows.length == 0) {
            panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        List<DataRow> itemsToDelete = new ArrayList<DataRow>();
        // The message starts empty and gains one line per row, so two rows give a newline, the
        // first description, a newline and the second.
        String message = "";
        for (int i = 0; i < selectedRows.length; i++) {
            int index = selectedRows[i];
            // Each selected index goes straight to the table model; a row that comes back null is
            // left out of both the delete list and the message.
            DataRow item = (DataRow) panel.tableModel.getRow(index);
            if (item != null) {
                itemsToDelete.add(item);
                message = message + "\n" + panel.describe(item);
            }
        }
        String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int answer = panel.context.askConfirmation(null, question + "\n" + message, panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        panel.repaint();
        // Only a yes goes on to delete. Every other answer cancels.
        if (answer != JOptionPane.YES_OPTION) {
            return;
        }
        // A false result from deleteAll leaves the table as it was; only success triggers the
        // reload, with a null first argument.
        if (RecordActions.deleteAll(entityKey, itemsToDelete, panel.parentWindow)) {
            panel.loadRows(null, LoanPanel.rowLimit);
        }
    }
}
