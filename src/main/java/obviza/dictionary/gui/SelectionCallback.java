/*
 * Takes the picker's result for a PriceDialog: a TaxRate row is formatted with Money.formatMoney
 * and then selected in, or added to, the dialog's tax rate box, while other row types show an
 * error naming their class. A null result is ignored.
 */
package obviza.dictionary.gui;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class SelectionCallback implements ResultListener {

    final PriceDialog dialog;

    SelectionCallback(PriceDialog dialog) {
        this.dialog = dialog;
    }

    private void showItem(DataRow obj) {
        if (obj instanceof TaxRate) {
            TaxRate taxRate = (TaxRate) obj;
            CommonUtil.selectOrAddItem(Money.formatMoney(dialog.session, taxRate.getRate()), dialog.taxRateBox);
        } else {
            // A row of any other type leaves the box unchanged and shows its class name.
            dialog.session.showError("CAST: " + obj.getClass().toString());
        }
    }

    @Override
    public void onResult(Object obj) {
        if (obj == null)
            return;
        if (obj instanceof DataRow) {
            DataRow item = (DataRow) obj;
            // ready is false while the box changes and is set back afterwards, so display reports
            // false during the update.
            dialog.ready = false;
            showItem(item);
            dialog.ready = true;
        } else if (obj instanceof List) {
            Iterator<?> itor = ((List<?>) obj).iterator();
            while (itor.hasNext()) {
                Object item = itor.next();
            }
        }
    }
}
