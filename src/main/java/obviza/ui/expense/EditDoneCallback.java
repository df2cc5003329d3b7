/*
 * After the edit dialog reports a result, passes it to the panel's applyFilter as a DataRow and
 * refocuses the table; any other type fails the cast.
 */
package obviza.ui.expense;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditDoneCallback implements ResultListener {
   final EditRowListener2 outer;

   EditDoneCallback(EditRowListener2 outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(Object value) {
      outer.owner.applyFilter((DataRow) value);
      outer.table.requestFocus();
   }
}
