package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Browse button beside the cost-center filter: opens the cost-center picker.
 */
class Button1ClickListener implements ActionListener {

    final ExpenseReportPanel panel;

    Button1ClickListener(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onChooseCostCenter(evt);
    }
}
