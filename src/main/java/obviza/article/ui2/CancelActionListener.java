/*
 * Action listener that forwards every action event, unchanged, to onConfirm on the ExpenseDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final ExpenseDialog dialog;

    CancelActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onConfirm(event);
    }
}
