/*
 * Looks up an Article by barcode and reports the outcome back to a caller-supplied listener.
 */
package obviza.article.ui2;

import java.util.List;

import obviza.article.ArticleSummaries;
import obviza.core.AppException;
import obviza.core.Translator.Messages;
import obviza.dictionary.Article;
import obviza.ui2.ResultListener;
import obviza.ui3.StringHolder;

class ObjectAddCallback implements ResultListener {
    final ExpenseDialog dialog;

    ObjectAddCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        Article article;
        // The result must be a List with the barcode String at index 0 and a ResultListener at
        // index 1. That listener receives a StringHolder carrying a found or not-found message.
        List list = (List) result;
        String barcode = (String) list.get(0);
        ResultListener resultListener = (ResultListener) list.get(1);
        try {
            article = ArticleSummaries.findByBarcode(barcode);
        } catch (AppException appException) {
            this.dialog.app.showException(appException);
            return;
        }
        if (article != null) {
            resultListener.onResult(new StringHolder("1", Messages.get("das_objekt_ist_hinzugefuegt."), "0", "0"));
            // openEditor runs only after the inner listener has been told the object was added.
            this.dialog.openEditor(article);
        } else {
            resultListener.onResult(new StringHolder("1", Messages.get("das_objekt_ist_nicht_gefunden."), "1"));
        }
    }
}
