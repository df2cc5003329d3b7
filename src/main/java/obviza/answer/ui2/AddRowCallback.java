/*
 * Ignores the result value, reloads the owner's page with the arguments null and -1, then gives
 * focus back to the table.
 */
package obviza.answer.ui2;

import obviza.ui2.ResultListener;

class AddRowCallback implements ResultListener {
   final AddRowAction parent;
   AddRowCallback(AddRowAction parent) {this.parent= parent;}

   @Override
   public void onResult(Object o) {
      parent.owner.loadPage(null, -1);
      parent.table.requestFocus();
   }
}
