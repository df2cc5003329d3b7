/*
 * Receives the row saved by an EntryDialog opened from AddAction, reloads the person panel with it
 * and gives focus back to the table.
 */
package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddResultListener implements ResultListener {
   final AddAction addAction;

   AddResultListener(AddAction action) {
      this.addAction = action;
   }

   @Override
   public void onResult(Object result) {
      this.addAction.personPanel.reload((DataRow)result);
      this.addAction.table.requestFocus();
   }
}
