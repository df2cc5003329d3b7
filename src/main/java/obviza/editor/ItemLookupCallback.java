/*
 * Looks up an article by barcode and reports the outcome to a second listener. The result must be
 * a List with the barcode String at index 0 and a ResultListener at index 1. A found article is
 * first acknowledged to that listener and then opened as a new position; a miss only sends a
 * not-found message.
 */
package obviza.editor;

import java.util.List;

import obviza.article.ArticleSummaries;
import obviza.core.AppException;
import obviza.dictionary.Article;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

class ItemLookupCallback implements ResultListener {
    final DocPositionPanel owner;

    ItemLookupCallback(DocPositionPanel owner) {
        this.owner = owner;
    }

    /**
     * Process view result.
     */
    @Override
    public void onResult(Object result) {
        List<?> lst  = (List<?>) result;
        String barcode = (String) lst.get(0);
        ResultListener callback = (ResultListener) lst.get(1);
        Article processed;
        try {
            processed = ArticleSummaries.findByBarcode(barcode);
        } catch (AppException ex) {
            this.owner.context.showException(ex);
            return;
        }

        if (processed != null) {
            StringHolder callbackResult = new StringHolder("1",
                "Das Objekt ist hinzugef\u00fcgt.", "0", "0");
            callback.onResult(callbackResult);
            owner.openPositionDialog(null, processed, null);
        } else {
            StringHolder response = new StringHolder("1",
                "Das Objekt ist nicht gefunden.", "1");
            callback.onResult(response);
        }
    }
}
