/*
 * Delete handler for the cost center dialog's employee table. It reads package-visible members of
 * its CostCenterDialog owner: context for messages, employeeTableModel for rows, describe for
 * labels, and callbacks and rowLimit for deleting and reloading.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Asks for confirmation before passing the selected rows of the owner's employee table to
 * RecordActions.deleteAll, then reloads the table.
 */
class DeleteRowsListener implements ActionListener {
    final JTable table;
    final String tableName;
    final CostCenterDialog owner;

    DeleteRowsListener(CostCenterDialog owner, JTable table, String tableName) {
        this.owner = owner;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        int[] selectedRows = this.table.getSelectedRows();
        // With no selection an error is shown and nothing else happens.
        if (selectedRows.length == 0) {
            this.owner.context.showError(this.owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
            return;
        }
        java.util.List<DataRow> list = new ArrayList<>();
        String text = "";
        // Passes each index from getSelectedRows to getRow; rows returned as null are neither
        // deleted nor listed.
        for (int index = 0; index < selectedRows.length; index++) {
            int row = selectedRows[index];
            DataRow rowData = (DataRow) this.owner.employeeTableModel.getRow(row);
            if (rowData == null) {
                continue;
            }
            list.add(rowData);
            // Each row adds a newline and describe's text, so the prompt lists one object per line
            // under the question.
            text = text + "\n" + this.owner.describe(rowData);
        }
        String question = this.owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
        int choice = this.owner.context.askConfirmation(null, question + "\n" + text, this.owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
        // The owner is repainted whether or not the user confirmed.
        this.owner.repaint();
        // Any answer other than Yes, including closing the prompt, leaves the rows untouched.
        if (choice != JOptionPane.YES_OPTION) {
            return;
        }
        // The table is reloaded only when deleteAll reports success.
        if (RecordActions.deleteAll(this.tableName, list, this.owner.callbacks)) {
            this.owner.loadEmployeeTable(null, CostCenterDialog.rowLimit);
        }
    }
}
