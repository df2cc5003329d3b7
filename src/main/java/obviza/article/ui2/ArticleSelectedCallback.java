/*
 * Result listener that opens a selected Article in the editor of the ExpenseDialog reached through
 * its NewActionListener. Any other DataRow type makes the app show a CAST error naming its class,
 * and a null result returns at once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.ui2.ResultListener;

class ArticleSelectedCallback implements ResultListener {
    final NewActionListener listener;

    ArticleSelectedCallback(NewActionListener listener) {
        this.listener = listener;
    }

    private void handleSelection(DataRow row) {
        if (row instanceof Article) {
            Article article = (Article) row;
            this.listener.dialog.openEditor(article);
        } else {
            this.listener.dialog.app.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // The dialog's initialized flag is false while openEditor runs and is restored to true
            // only when handleSelection returns normally.
            this.listener.dialog.initialized = false;
            handleSelection(row);
            this.listener.dialog.initialized = true;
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
