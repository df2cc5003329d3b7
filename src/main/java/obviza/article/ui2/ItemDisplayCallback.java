/*
 * Result listener for a country lookup on an ExpenseDialog. A CountryOption row has its
 * description selected in, or added to, the dialog's countryCombo. Any other DataRow type makes
 * the app show a CAST error naming its class, and a null result returns at once.
 */
package obviza.article.ui2;

import java.util.Iterator;
import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemDisplayCallback implements ResultListener {
    final ExpenseDialog dialog;

    ItemDisplayCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    private void handleItem(DataRow row) {
        if (row instanceof CountryOption) {
            CommonUtil.selectOrAddItem(((CountryOption) row).getDescription(), this.dialog.countryCombo);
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
            // The flag is false during the combo update and is set back to true only after
            // handleItem returns normally.
            this.dialog.initialized = false;
            handleItem(row);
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
