/*
 * Takes a chosen row and shows it in the owner's type combo box when it is a DictTaskType; any
 * other row type produces an error naming its class. Null results are ignored.
 */
package obviza.answer.ui2;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.DictTaskType;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ResultHandler implements ResultListener {
   final AnswerDialog owner;
   ResultHandler(AnswerDialog owner) {this.owner= owner;}

   private void showItem(DataRow o) {
      if (o instanceof DictTaskType) {
         DictTaskType t = (DictTaskType) o;
         CommonUtil.selectOrAddItem(t.getName(), owner.typeCombo);
      } else
         owner.appState.showError("CAST: " + o.getClass().toString());
   }

   @Override
   public void onResult(Object result) {
      if (result == null)
         return;
      if (result instanceof DataRow) {
         DataRow o = (DataRow) result;
         // owner.ready is false only while showItem changes the combo box, and is set back to true
         // right after.
         owner.ready = false;
         showItem(o);
         owner.ready = true;
      } else if (result instanceof List) {
         for (Object o : (List) result)
            ;
      }
   }
}
