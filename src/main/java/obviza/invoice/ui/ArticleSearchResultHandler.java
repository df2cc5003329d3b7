package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;
import obviza.dictionary.Article;

/**
 * Fills the position dialog from a picked Article.
 */
class ArticleSearchResultHandler implements ResultListener {
    final PositionDialog owner;
    ArticleSearchResultHandler(PositionDialog owner) {
        this.owner = owner;
    }

    private void handleResult(final DataRow param2) {
        // article
        if(param2 instanceof Article) {
            owner.fillFromArticle((Article)param2);
        } else {
            // Any other row type is only reported by its class name.
            owner.context.showMessage("CAST: " + param2.getClass().toString());
        }
    }

    @Override
    public void onResult(final Object param) {
        // Null results are ignored.
        if(param != null) {
            if(param instanceof DataRow) {
                final DataRow param2 = (DataRow)param;
                
                // loaded is false only while the fields are filled; an exception in between leaves
                // it false.
                owner.loaded = false;
                
                // call method to set article 
                handleResult(param2);
                
                owner.loaded = true;
            } else if(param instanceof List) {
                final List e = (List)param;
                for(Object obj:e) {
                    
                }
            }
        }
    }
    
    
    

}
