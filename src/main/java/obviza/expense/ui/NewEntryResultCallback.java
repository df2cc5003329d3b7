package obviza.expense.ui;

import obviza.ui2.ResultListener;

class NewEntryResultCallback implements ResultListener {

   final NewEntryAction opener;

   NewEntryResultCallback(NewEntryAction opener) {
      this.opener = opener;
   }

   @Override
   public void onResult(Object obj) {
      // Reloads with -1 rather than the row limit used after a delete.
      opener.owner.loadPage(null, -1);
      opener.table.requestFocus();
   }
}
