/*
 * When LimitDialog reports a result, reloads PersonPanel's rows with null and a limit of -1, then
 * gives focus back to the table.
 */
package obviza.bibl.form;

import obviza.ui2.ResultListener;

class SelectResultListener implements ResultListener {
   final SelectAction selectAction;

   SelectResultListener(SelectAction action) {
      this.selectAction = action;
   }

   @Override
   public void onResult(Object result) {
      this.selectAction.personPanel.loadRows(null, -1);
      this.selectAction.table.requestFocus();
   }
}
