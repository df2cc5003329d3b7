/*
 * Relays every action event to the owner dialog's onSave, which hides the dialog once
 * RecordActions.clearTransaction succeeds.
 */
package obviza.expense.ui;

import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final ExpenseEditDialog owner;

    CancelListener(ExpenseEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.onSave(evt);
    }
}
