/*
 * Forwards the save button's click to ExpenseDialog.onCancel, which runs saveAndClose to store the
 * form.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveAction2 implements ActionListener {

   final ExpenseDialog dialog;

   SaveAction2(ExpenseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onCancel(e);
   }
}
