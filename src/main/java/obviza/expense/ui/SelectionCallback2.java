/*
 * Takes the result of the chooser opened by ExpenseDialog.onPickCountry and puts a picked
 * ExpenseCountry's description into the dialog's country combo. A null result changes nothing.
 */
package obviza.expense.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseCountry;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class SelectionCallback2 implements ResultListener {

   final ExpenseDialog dialog;

   SelectionCallback2(ExpenseDialog dialog) {
      this.dialog = dialog;
   }

   private void showEntry(DataRow v) {
      if (v instanceof ExpenseCountry) {
         ExpenseCountry l = (ExpenseCountry) v;
         CommonUtil.selectOrAddItem(l.getDescription(), this.dialog.countryCombo);
      } else {
         // Any other row type is reported by its class name, and the combo is left as it was.
         this.dialog.context.showError("CAST: " + v.getClass().toString());
      }
   }

   @Override
   public void onResult(Object obj) {
      if (obj != null) {
         if (obj instanceof DataRow) {
            DataRow v = (DataRow) obj;
            // display() returns false while the combo is being changed.
            dialog.saved = false;
            this.showEntry(v);
            dialog.saved = true;
         } else if (obj instanceof List) {
            final List vector = (List) obj;
            for (Object o : vector) {
            }
         }
      }
   }
}
