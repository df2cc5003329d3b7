/*
 * Result listener for a supplier lookup on an ExpenseDialog. A Supplier row stores its id in
 * supplierId and writes two of its values into the dialog's supplier text fields. Any other
 * DataRow type makes the app show a CAST error naming its class, and a null result returns at
 * once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Supplier;
import obviza.ui2.ResultListener;

class OrderDetailCallback implements ResultListener {
    final ExpenseDialog dialog;

    OrderDetailCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    private void handleOrder(DataRow row) {
        if (row instanceof Supplier) {
            Supplier supplier = (Supplier) row;
            // supplierId takes the supplier's id, and both supplier text fields are filled from the
            // same row.
            this.dialog.supplierId = supplier.getId();
            this.dialog.supplierNameField.setText(supplier.getObjnummer());
            this.dialog.supplierNumberField.setText(supplier.getBez());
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
            // The supplier fields are written while initialized is false. The flag becomes true
            // again only if handleOrder returns normally.
            this.dialog.initialized = false;
            handleOrder(row);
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
