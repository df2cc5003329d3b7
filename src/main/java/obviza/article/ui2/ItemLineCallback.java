/*
 * Result listener that loads an Article row into its ArticleDialog through loadRecord. Any other
 * DataRow type makes the app show a CAST error naming its class, and a null result returns at
 * once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.ui2.ResultListener;

class ItemLineCallback implements ResultListener {
    final ArticleDialog dialog;

    ItemLineCallback(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    private void handleLine(DataRow row) {
        if (row instanceof Article) {
            Article article = (Article) row;
            this.dialog.loadRecord(article);
        } else {
            this.dialog.app.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // loadRecord runs while the dialog's initialized flag is false. The flag returns to
            // true only when handleLine completes normally.
            this.dialog.initialized = false;
            handleLine(row);
            this.dialog.initialized = true;
            return;
        }
        if (result instanceof List) {
            Iterator iterator = ((List) result).iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
        }
    }
}
