/*
 * Puts a chosen expense subcategory into the dialog by passing its Bezeichnung to
 * CommonUtil.selectOrAddItem for the subcategory combo. A row of any other type is reported as a
 * CAST error.
 */
package obviza.expense.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseSubcategory;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemResultHandler implements ResultListener {
	final ExpenseEditDialog target;
	ItemResultHandler(ExpenseEditDialog target) {
		this.target = target;
	}
	private void showItem(DataRow row) {
		if (row instanceof ExpenseSubcategory) {
			CommonUtil.selectOrAddItem(((ExpenseSubcategory) row).getBezeichnung(), target.subcategoryCombo);
		} else {
			target.app.showError("CAST: " + row.getClass().toString());
		}
	}
@Override
	public void onResult(Object o) {
		if (o != null) {
			// Null is ignored; a single row is shown with the initialized flag held false
			// meanwhile and set to true afterwards.
			if (o instanceof DataRow) { DataRow row = (DataRow) o; target.initialized = false; showItem(row); target.initialized = true; }
			else if (o instanceof List) { for(Object item : (List) o) {  } }
		}
	}
}
