/*
 * Sends every action event on to the owner dialog's onPickItemType, opening the item type picker.
 */
package obviza.expense.ui;

import java.awt.event.ActionListener;

class PickFirstListener implements ActionListener {

    final ExpenseEditDialog owner;

    PickFirstListener(ExpenseEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {
        owner.onPickItemType(evt);
    }
}
