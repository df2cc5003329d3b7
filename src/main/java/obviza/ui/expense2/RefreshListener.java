/*
 * Refresh-button handler that calls ExpensePanel.handleAdd, which reloads the current settlement's
 * rows with the default row limit.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

    final ExpensePanel panel;

    RefreshListener(ExpensePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.handleAdd(evt);
    }
}
