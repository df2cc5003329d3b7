/*
 * Action listener that forwards every action event, unchanged, to onAddCategory on the
 * ExpenseDialog given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondaryActionListener implements ActionListener {
    final ExpenseDialog dialog;

    SecondaryActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onAddCategory(event);
    }
}
