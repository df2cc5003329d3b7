/*
 * Takes the row chosen in the article search of PositionDialog and, if it is an Article, fills the
 * dialog from it with fillFromArticle. The dialog's loaded flag is false only while that fill
 * runs. Any other DataRow type shows a message naming its runtime class through the dialog's
 * context, and a null result is ignored.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.dictionary.Article;

class ArticleSearchResultHandler implements ResultListener {
    final PositionDialog owner;
    ArticleSearchResultHandler(PositionDialog owner) {
        this.owner = owner;
    }

    private void handleResult(final DataRow row) {
        // article
        if(row instanceof Article) {
            owner.fillFromArticle((Article)row);
        } else {
            owner.context.showMessage("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(final Object param) {
        if(param != null) {
            if(param instanceof DataRow) {
                final DataRow row = (DataRow)param;
                
                owner.loaded = false;
                
                // call method to set article 
                handleResult(row);
                
                owner.loaded = true;
            } else if(param instanceof List) {
                final List e = (List)param;
                for(Object obj:e) {
                    
                }
            }
        }
    }
    
    
    

}
