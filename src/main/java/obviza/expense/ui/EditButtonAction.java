/*
 * Forwards the edit button's click to ExpenseDialog.onEdit, which hands the dialog's binding and
 * row to RecordActions.update.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditButtonAction implements ActionListener {

   final ExpenseDialog dialog;

   EditButtonAction(ExpenseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onEdit(e);
   }
}
