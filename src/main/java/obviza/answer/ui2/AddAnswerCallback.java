/*
 * Result listener for a newly added answer. With an entry dialog present, it reloads the answer
 * table's dictionaries and forwards the row to that dialog; otherwise it passes the row to
 * getRowLabel and gives focus back to the table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddAnswerCallback implements ResultListener {
   final AddAnswerAction parent;
   AddAnswerCallback(AddAnswerAction parent) {this.parent= parent;}

   @Override
   public void onResult(Object o) {
      if (parent.owner.entryDialog != null) {
         TableDispatcher.reloadDicts(AnswerDialog.tableName);
         parent.owner.entryDialog.onResult(o);
      } else {
         parent.owner.getRowLabel((DataRow) o);
         parent.table.requestFocus();
      }
   }
}
