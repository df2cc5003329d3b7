/*
 * Action listener that forwards every action event, unchanged, to onAddSubcategory on the
 * ExpenseDialog given at construction.
 */
package obviza.article.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TertiaryActionListener implements ActionListener {
    final ExpenseDialog dialog;

    TertiaryActionListener(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.dialog.onAddSubcategory(event);
    }
}
