/*
 * Selection listener that ExpensePanel registers on its table's selection model; valueChanged
 * takes no action on any selection change.
 */
package obviza.ui.expense2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ExpenseSelectionListener implements ListSelectionListener {

    final ExpensePanel expense;

    ExpenseSelectionListener(ExpensePanel expense) {
        this.expense = expense;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {

    }
}
