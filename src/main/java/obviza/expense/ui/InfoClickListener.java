/*
 * Shows a LimitDialog for the panel's row limit; when it reports a result, the table is reloaded
 * with -1 passed instead of the limit and focus returns to the table.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;
import obviza.ui2.ResultListener;

/**
 * Info button of ExpenseReportPanel (shown when the row limit is reached): the row-limit dialog.
 */
class InfoClickListener implements ActionListener {

    final ExpenseReportPanel panel;
    final JTable table;

    InfoClickListener(ExpenseReportPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new LimitDialog(panel.context, new ResultListener() {
            @Override
            public void onResult(Object result) {
                // The result value itself is not read; any result triggers the reload.
                panel.loadRows(null, -1);
                table.requestFocus();
            }
        }, ExpenseReportPanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
