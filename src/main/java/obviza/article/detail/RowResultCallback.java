/*
 * Receives the result of a row pick and, when it is an Article, fills the owning ArticleEditDialog
 * through fillFrom. Null results are ignored.
 */
package obviza.article.detail;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.ui2.ResultListener;

/**
 * Fills the article edit dialog from a selected row.
 */
class RowResultCallback implements ResultListener {

    final ArticleEditDialog owner;

    RowResultCallback(ArticleEditDialog owner) { this.owner = owner; }

    private void dispatchRow(DataRow row) {
        if (row instanceof Article) {
            Article article = (Article) row;
            owner.fillFrom(article);
        } else {
            // A DataRow that is not an Article produces an error message naming its runtime class.
            owner.context.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object row) {
        if (row != null) {
            if (row instanceof DataRow) {
                DataRow r = (DataRow) row;
                // ready is false while the fields are being filled and is set back to true
                // afterwards; if dispatchRow throws, it stays false.
                owner.ready = false;
                dispatchRow(r);
                owner.ready = true;
            } else if (row instanceof List) {
                List<?> list = (List<?>) row;
                for (Object selectedObj : list) {
                }
            }
        }
    }
}
