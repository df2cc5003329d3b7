/*
 * Applies an Article chosen in a view to the owning ProductEditorDialog. onResult acts only on a
 * non-null DataRow and passes it to handleResult, which loads an Article through the owner's
 * loadArticle and reports any other row type through the owner's session.
 */
package obviza.editor;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Article;
import obviza.ui2.ResultListener;

class ArticleCallbackForDialog implements ResultListener {
    final ProductEditorDialog owner;

    ArticleCallbackForDialog(ProductEditorDialog owner) {
        this.owner = owner;
    }

    /**
     * A DataRow that is not an Article loads nothing; the error text is "CAST: " followed by the
     * row's runtime class, e.g. "CAST: class obviza.dictionary.Service".
     */
    private void handleResult(DataRow drow) {
        if (drow instanceof Article) {
            Article article = (Article) drow;
            this.owner.loadArticle(article);
        } else {
            String msgx = "CAST: " + drow.getClass().toString();
            this.owner.session.showError(msgx);
        }
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object o1) {
        // A null result returns at once without touching the owner or its flag.
        if (o1 != null) {
            if (o1 instanceof DataRow) {
                DataRow drow = (DataRow) o1;
                // ready is false while the article is applied and always true afterwards, whatever
                // it was before.
                owner.ready = false;
                handleResult(drow);
                owner.ready = true;
            } else if (o1 instanceof java.util.List) {
                for (Object o2 : (List<?>) o1) {
                }
            }
        }
    }
}
