/*
 * Takes the result of the new-article dialog from AddMenuAction and opens the position edit dialog
 * with it in the article argument; any non-Article value, including null, is ignored.
 */
package obviza.invoice.ui;

import obviza.ui2.ResultListener;
import obviza.dictionary.Article;

class AddArticleDirectCallback implements ResultListener {
    final AddMenuAction parent;
    AddArticleDirectCallback(AddMenuAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(final Object param) {
            
        if(param instanceof Article) {
            
            parent.owner.openEditDialog(null, (Article)param, null);
        }            
        
    }

}
