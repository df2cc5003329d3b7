/*
 * Action listener that forwards every action event, unchanged, to cancel on the ExpenseDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
    final ExpenseDialog dialog;

    RefreshActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.cancel(event);
    }
}
