/*
 * Receives the row saved by an EntryDialog opened from EditAction, reloads the person panel with
 * that row and gives focus back to the table.
 */
package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultListener implements ResultListener {
   final EditAction editAction;

   EditResultListener(EditAction action) {
      this.editAction = action;
   }

   @Override
   public void onResult(Object result) {
      this.editAction.personPanel.reload((DataRow)result);
      this.editAction.table.requestFocus();
   }
}
