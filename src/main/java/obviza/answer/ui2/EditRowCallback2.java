/*
 * Result listener for the edit dialog: it passes the saved row to the owner's getRowLabel, then
 * gives keyboard focus back to the table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback2 implements ResultListener {
   final EditRowAction2 parent;
   EditRowCallback2(EditRowAction2 parent) {this.parent= parent;}
   @Override
   public void onResult(Object o) {
      parent.owner.getRowLabel((DataRow) o);
      parent.table.requestFocus();
   }
}
