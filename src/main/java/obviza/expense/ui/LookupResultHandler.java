/*
 * Formats a chosen tax rate with Money.formatDefault and passes the text to
 * CommonUtil.selectOrAddItem for the dialog's VAT rate combo. Any other row type is reported as a
 * CAST error.
 */
package obviza.expense.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class LookupResultHandler implements ResultListener {
	final ExpenseEditDialog target;
	LookupResultHandler(ExpenseEditDialog target) {
		this.target = target;
	}
	private void showLookup(DataRow row) {
		if (row instanceof TaxRate) {
			CommonUtil.selectOrAddItem(Money.formatDefault(((TaxRate) row).getRate()), target.vatRateCombo);
		} else {
			target.app.showError("CAST: " + row.getClass().toString());
		}
	}
@Override
	public void onResult(Object o) {
		if (o != null) {
			// The initialized flag stays false while the combo is updated and is set to true
			// afterwards.
			if (o instanceof DataRow) { DataRow row = (DataRow) o; target.initialized = false; showLookup(row); target.initialized = true; }
			else if (o instanceof List) { for(Object item : (List) o) {  } }
		}
	}
}
