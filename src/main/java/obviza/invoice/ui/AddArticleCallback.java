/*
 * Takes the row chosen in the article list that AddMenuAction opens. If the row is an Article, it
 * calls the position panel's openEditDialog with the article in the second argument. The panel's
 * loaded flag is false only while that call runs and is set back to true afterwards. A row of any
 * other type shows a message naming its runtime class, and a null result is ignored.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.dictionary.Article;

class AddArticleCallback implements ResultListener {
    final AddMenuAction parent;
    AddArticleCallback(AddMenuAction parent) {
        this.parent = parent;
    }

    private void handleResult(final DataRow row) {

        if(row instanceof Article) {
            
            final Article entity = (Article)row;
            
            parent.owner.openEditDialog(null, entity, null);
            
        } else {
            parent.owner.app.showMessage("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(final Object param) {
        if(param != null) {
            if(param instanceof DataRow) {
                
                final DataRow row = (DataRow)param;
                
                parent.owner.loaded = false;
                handleResult(row);
                parent.owner.loaded = true;
                
            } else if(param instanceof List) {
                final List e = (List)param;
                for(Object obj:e) {
                    
                }
            }
        }
    }

}
