/*
 * When the limit dialog reports a result, ignores its value, reloads the panel's rows with a limit
 * of -1 and refocuses the table.
 */
package obviza.article.detail;

import obviza.ui2.ResultListener;

class NewCallback implements ResultListener {
   final OpenNewActionListener listener;

   NewCallback(OpenNewActionListener listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(Object resultval) {
      this.listener.owner.loadRows(null, -1);
      this.listener.table.requestFocus();
   }
}
