/*
 * Result listener for an ArticleDialog lookup. A DataRow that is not an InvoiceType makes the app
 * show a CAST error naming its class, and a null result returns at once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.InvoiceType;
import obviza.ui2.ResultListener;

class ItemSkipCallback implements ResultListener {
    final ArticleDialog dialog;

    ItemSkipCallback(ArticleDialog dialog) {
        this.dialog = dialog;
    }

    private void handleSkip(DataRow row) {
        if (row instanceof InvoiceType) {
            InvoiceType invoiceType = (InvoiceType) row;
        } else {
            this.dialog.app.showError("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof DataRow) {
            DataRow row = (DataRow) result;
            // initialized is cleared before handleSkip and restored to true after it returns
            // normally.
            this.dialog.initialized = false;
            handleSkip(row);
            this.dialog.initialized = true;
            return;
        }
        if (result instanceof List) {
            Iterator iterator = ((List) result).iterator();
            while (iterator.hasNext()) {
                iterator.next();
            }
        }
    }
}
