package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button of ExpenseReportPanel: reloads with the current filters.
 */
class RefreshClickListener implements ActionListener {

    final ExpenseReportPanel panel;

    RefreshClickListener(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onRefreshClicked(evt);
    }
}
