/*
 * Opens a position dialog for an Article returned by the new-article editor, passing it as the
 * article argument; null and any other result are ignored because instanceof fails for them.
 */
package obviza.editor;

import obviza.dictionary.Article;
import obviza.ui2.ResultListener;

class StockPickCallback implements ResultListener {
    final ItemSourceChooser owner;

    StockPickCallback(ItemSourceChooser owner) {
        this.owner = owner;
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object o) {
        if (o instanceof Article) {
            Article item = (Article) o;
            owner.owner.openPositionDialog(null, item, null);
        }
    }
}
