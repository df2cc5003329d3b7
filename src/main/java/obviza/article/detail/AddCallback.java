/*
 * Receives the record saved by the add dialog, passes it to the panel's applyLocationFilter,
 * returns focus to the table and recalculates the sums of its article.
 */
package obviza.article.detail;

import obviza.core.DataRow;
import obviza.dictionary.StockItem;
import obviza.article.ArticleSummaries;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {
   final AddActionListener listener;

   AddCallback(AddActionListener listener) {
      this.listener = listener;
   }

   @Override
   public void onResult(Object resultObject) {
      // The result is cast to both DataRow and StockItem, so it must be an object of a type that
      // is both.
      this.listener.owner.applyLocationFilter((DataRow)resultObject);
      this.listener.table.requestFocus();
      ArticleSummaries.recalculateSums(((StockItem)resultObject).getArticleId());
   }
}
