/*
 * Result listener for a payment-method lookup on an ExpenseDialog. A PaymentMethod row has its
 * description selected in, or added to, the dialog's payment method combo box. Any other DataRow
 * type makes the app show a CAST error naming its class, and a null result returns at once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.PaymentMethod;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ArticleDisplayCallback implements ResultListener {
    final ExpenseDialog dialog;

    ArticleDisplayCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    private void handleArticle(DataRow row) {
        if (row instanceof PaymentMethod) {
            CommonUtil.selectOrAddItem(((PaymentMethod) row).getDescription(), this.dialog.paymentMethodCombo);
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
            // initialized stays false for the whole combo update and is set back to true only if
            // handleArticle returns normally.
            this.dialog.initialized = false;
            handleArticle(row);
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
