/*
 * Result listener for a cash account lookup on an ExpenseDialog. A CashAccount row sets the
 * dialog's accountId and its two account text fields. Any other DataRow type makes the app show a
 * CAST error naming its class, and a null result returns at once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CashAccount;
import obviza.ui2.ResultListener;

class InvoiceDetailCallback implements ResultListener {
    final ExpenseDialog dialog;

    InvoiceDetailCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    private void handleInvoice(DataRow row) {
        if (row instanceof CashAccount) {
            CashAccount cashAccount = (CashAccount) row;
            // The account id goes into accountId, and the number and name fill the two account text
            // fields.
            this.dialog.accountId = cashAccount.getId();
            this.dialog.accountNumberField.setText(cashAccount.getNumber());
            this.dialog.accountNameField.setText(cashAccount.getName());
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
            // initialized is false while the fields are written and goes back to true only when
            // handleInvoice returns normally.
            this.dialog.initialized = false;
            handleInvoice(row);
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
