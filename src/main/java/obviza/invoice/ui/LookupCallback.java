/*
 * Answers a barcode lookup. It finds the Article through ArticleSummaries and replies to the
 * caller's listener with a translated found or not-found StringHolder. On a hit, it also opens the
 * position edit dialog with the article as the second argument.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.ui2.ResultListener;
import obviza.article.ArticleSummaries;
import obviza.core.AppException;
import obviza.core.Translator;
import obviza.dictionary.Article;
import obviza.ui3.StringHolder;

class LookupCallback implements ResultListener {
    final PositionPanel owner;
    LookupCallback(PositionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Object param) {
        
        // param holds the barcode and the listener for the answer
        final List args = (List)param;
        // param must be a List holding the barcode String first and the ResultListener to answer
        // second; any other shape fails with a cast or index exception.
        final String barcode = (String)args.get(0);
        final ResultListener callback = (ResultListener)args.get(1);
        
        Article dr;
        
        try {
            dr = ArticleSummaries.findByBarcode(barcode);
        } catch(final AppException x) {
            // On a lookup error the error is shown and the listener receives no answer.
            owner.app.showError(x);
            return;
        }
        
        
        if(dr != null) {
            
            
            // The listener is answered before the edit dialog opens.
            callback.onResult(new StringHolder("1", Translator.Messages.get("das_objekt_ist_hinzugefuegt."), "0", "0"));
            owner.openEditDialog(null, dr, null);
            
        } else {
            callback.onResult(new StringHolder("1", Translator.Messages.get("das_objekt_ist_nicht_gefunden."), 
                "1"));
        }
        
    }

}
