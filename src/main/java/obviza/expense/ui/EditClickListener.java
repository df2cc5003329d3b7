/*
 * Opens the selected settlement as a tab through the panel's callback, validating the row first
 * when no tab for it exists yet.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Edit button of ExpenseReportPanel: opens the selected settlement as a record tab of the host.
 */
class EditClickListener implements ActionListener {

    final ExpenseReportPanel panel;
    final JTable table;
    final String tableName;

    EditClickListener(ExpenseReportPanel panel, JTable table, String tableName) {
        this.panel = panel;
        this.table = table;
        this.tableName = tableName;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int[] rows = table.getSelectedRows();
        // Nothing happens without exactly one selected row or without a callback to open tabs.
        if (rows.length != 1 || panel.callback == null) {
            return;
        }
        DataRow row = (DataRow) panel.model.getRow(rows[0]);
        panel.showBusy();
        // A row that already has a tab skips validation and goes straight to openTab.
        if (!panel.callback.hasTab(row)) {
            try {
                TableDispatcher.validateRow(tableName, row);
            } catch (AppException ex) {
                panel.context.showException(ex);
                // Busy state is cleared here too, since this return skips the hideBusy at the end.
                panel.hideBusy();
                return;
            }
        }
        panel.callback.openTab(row);
        panel.hideBusy();
    }
}
