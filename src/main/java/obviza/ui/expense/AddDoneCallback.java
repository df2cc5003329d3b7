/*
 * Reloads the owning panel with no row and limit -1 once the add dialog reports a result, then
 * refocuses the table.
 */
package obviza.ui.expense;

import obviza.ui2.ResultListener;

class AddDoneCallback implements ResultListener {
   final AddListener outer;

   AddDoneCallback(AddListener outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(Object value) {
      outer.owner.reload(null, -1);
      outer.table.requestFocus();
   }
}
