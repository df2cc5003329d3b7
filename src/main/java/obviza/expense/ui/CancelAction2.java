/*
 * Forwards the cancel button's click to ExpenseDialog.onCloseRequest, which hides the dialog only
 * when RecordActions.clearTransaction returns true.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction2 implements ActionListener {

   final ExpenseDialog dialog;

   CancelAction2(ExpenseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onCloseRequest(e);
   }
}
