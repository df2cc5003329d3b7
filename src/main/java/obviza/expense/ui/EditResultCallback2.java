/*
 * Receives the row saved in the ExpenseDialog that EditRowAction opened, then reloads the owner's
 * list with it, refocuses the table and persists the parent.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback2 implements ResultListener {

   final EditRowAction editor;

   EditResultCallback2(EditRowAction editor) {
      this.editor = editor;
   }

   @Override
   public void onResult(Object obj) {
      editor.owner.reloadList((DataRow) obj);
      editor.table.requestFocus();
      editor.owner.parent.persist();
   }
}
