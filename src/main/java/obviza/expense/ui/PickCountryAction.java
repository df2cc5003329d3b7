/*
 * Forwards the folder button's click to ExpenseDialog.onPickCountry, which opens a chooser whose
 * pick fills the country combo.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickCountryAction implements ActionListener {

   final ExpenseDialog dialog;

   PickCountryAction(ExpenseDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      dialog.onPickCountry(e);
   }
}
