package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Browse button beside the employee filter: opens the employee picker.
 */
class Button2ClickListener implements ActionListener {

    final ExpenseReportPanel panel;

    Button2ClickListener(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onChooseEmployee(evt);
    }
}
