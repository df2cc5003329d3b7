/*
 * Result listener that passes an Article result to openEditor on the ExpenseDialog reached through
 * its NewActionListener. Any other result is ignored, including null, because instanceof is false
 * for null.
 */
package obviza.article.ui2;

import obviza.dictionary.Article;
import obviza.ui2.ResultListener;

class ArticleAddCallback implements ResultListener {
    final NewActionListener listener;

    ArticleAddCallback(NewActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Article) {
            Article article = (Article) result;
            this.listener.dialog.openEditor(article);
        }
    }
}
