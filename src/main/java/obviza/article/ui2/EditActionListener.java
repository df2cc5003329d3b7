/*
 * Action listener that forwards every action event, unchanged, to onNoOp on the ExpenseDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
    final ExpenseDialog dialog;

    EditActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onNoOp(event);
    }
}
