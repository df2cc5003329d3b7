/*
 * Action listener that forwards every action event, unchanged, to clearFilter on the ExpenseDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
    final ExpenseDialog dialog;

    DeleteActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.clearFilter(event);
    }
}
