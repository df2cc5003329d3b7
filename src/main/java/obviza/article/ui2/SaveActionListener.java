/*
 * Action listener that forwards every action event, unchanged, to showHistory on the ExpenseDialog
 * given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final ExpenseDialog dialog;

    SaveActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.showHistory(event);
    }
}
