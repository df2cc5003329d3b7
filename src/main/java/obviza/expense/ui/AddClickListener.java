package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Add button of ExpenseReportPanel: opens a new settlement as a record tab of the host.
 */
class AddClickListener implements ActionListener {

    final ExpenseReportPanel panel;

    AddClickListener(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.callback != null) {
            panel.showBusy();
            panel.callback.openTab(panel.createEntry());
            panel.hideBusy();
        }
    }
}
