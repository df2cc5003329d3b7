/*
 * Passes the search button's action event unchanged to the panel's onSearchClicked, keeping no
 * state of its own.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Search button of the custom period.
 */
class SearchClickListener implements ActionListener {

    final ExpenseReportPanel panel;

    SearchClickListener(ExpenseReportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onSearchClicked(evt);
    }
}
