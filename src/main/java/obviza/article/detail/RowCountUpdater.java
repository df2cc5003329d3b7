/*
 * When a result arrives, shows the table's current row count in brackets, recalculates the sums of
 * the returned item's article and applies the location filter for that item.
 */
package obviza.article.detail;

import obviza.dictionary.StockItem;
import obviza.article.ArticleSummaries;
import obviza.ui2.ResultListener;
import obviza.ui3.TextFormat;

class RowCountUpdater implements ResultListener {
   final StockTablePanel owner;

   RowCountUpdater(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void onResult(Object resultObject) {
      // A result that is not a StockItem throws ClassCastException here.
      StockItem item = (StockItem)resultObject;
      this.owner.rowCountLabel.setText("[" + TextFormat.formatLong(this.owner.app, this.owner.table.getRowCount()) + "]");
      ArticleSummaries.recalculateSums(item.getArticleId());
      this.owner.applyLocationFilter(item);
   }
}
