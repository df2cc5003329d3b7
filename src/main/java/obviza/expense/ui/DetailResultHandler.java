/*
 * Copies a chosen expense type into the edit dialog. Its index becomes selectedSubcategoryId, its
 * number and Art fill the two text fields, and its formatted VAT rate goes to the VAT combo. After
 * that, mode 1 is set and the subcategories are reloaded. A row of any other type is reported as a
 * CAST error with its class name.
 */
package obviza.expense.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.ExpenseTypeDict;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class DetailResultHandler implements ResultListener {
	final ExpenseEditDialog target;
	DetailResultHandler(ExpenseEditDialog target) {
		this.target = target;
	}
	private void showDetail(DataRow row) {
		if (row instanceof ExpenseTypeDict) {
			ExpenseTypeDict p = (ExpenseTypeDict) row;
			target.selectedSubcategoryId = p.getIndex();
			target.numberField.setText(p.getObjectNumber());
			target.descriptionField.setText(p.getArt());
			// select the type's VAT rate in the VAT rate combo
			CommonUtil.selectOrAddItem(Money.formatMoney(target.app, p.getUstSatz()), target.vatRateCombo);
			target.setMode(1);
			target.reloadSubcategories();
		} else {
			target.app.showError("CAST: " + row.getClass().toString());
		}
	}
@Override
	public void onResult(Object o) {
		if (o != null) {
			// The flag is cleared only for the duration of showDetail and then set to true
			// whatever its earlier value; an exception inside leaves it false.
			if (o instanceof DataRow) { DataRow row = (DataRow) o; target.initialized = false; showDetail(row); target.initialized = true; }
			else if (o instanceof List) { for(Object item : (List) o) {  } }
		}
	}
}
