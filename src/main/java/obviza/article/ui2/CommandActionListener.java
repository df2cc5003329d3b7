/*
 * Action listener that forwards every action event, unchanged, to confirmChanges on the
 * ExpenseDialog given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommandActionListener implements ActionListener {
    final ExpenseDialog dialog;

    CommandActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.confirmChanges(event);
    }
}
