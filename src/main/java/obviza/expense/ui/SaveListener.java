/*
 * Sends every action event on to the owner dialog's onCancel, which runs saveAndClose to store the
 * entry.
 */
package obviza.expense.ui;

import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

    final ExpenseEditDialog owner;

    SaveListener(ExpenseEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.onCancel(evt);
    }
}
