/*
 * Applies a result object to the host NewDocumentDialog. An InvoiceType has its name selected in,
 * or added to, the host's invoiceTypeCombo; any other DataRow has its class name shown through
 * host.app.showError.
 */
package obviza.invoice;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.InvoiceType;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class InvoiceItemVisitor implements ResultListener {
    final NewDocumentDialog host;

    InvoiceItemVisitor(NewDocumentDialog newDocumentDialog) {
        this.host = newDocumentDialog;
    }

    /**
     * Called only with a non-null DataRow, while host.initialized is false.
     */
    private void dispatch(DataRow persistable) {
        if (persistable instanceof InvoiceType) {
            CommonUtil.selectOrAddItem(((InvoiceType) persistable).getName(), this.host.invoiceTypeCombo);
        } else {
            // Rows that are not an InvoiceType are reported but not applied, so the combo keeps
            // its current selection.
            this.host.app.showError("CAST: " + persistable.getClass().toString());
        }
    }

    @Override
    public void onResult(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof DataRow) {
            DataRow persistable = (DataRow) obj;
            // Only a DataRow result clears host.initialized around the combo update; null and
            // other results return without touching the flag.
            this.host.initialized = false;
            dispatch(persistable);
            this.host.initialized = true;
            return;
        }
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
            }
        }
    }
}
