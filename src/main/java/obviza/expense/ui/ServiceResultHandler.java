/*
 * Puts a chosen expense country into the panel by passing its description to
 * CommonUtil.selectOrAddItem for countryBox. The panel's loaded flag is false during the update
 * and true afterwards. Any other row type is reported as a CAST error.
 */
package obviza.expense.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ExpenseCountry;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ServiceResultHandler implements ResultListener {
	final MealAllowancePanel panel;
	ServiceResultHandler(MealAllowancePanel panel) {
		this.panel = panel;
	}
	private void showRecord(DataRow row) {
		if (row instanceof ExpenseCountry) {
			CommonUtil.selectOrAddItem(((ExpenseCountry) row).getDescription(), panel.countryBox);
		} else {
			panel.app.showError("CAST: " + row.getClass().toString());
		}
	}
@Override
	public void onResult(Object o) {
		if (o != null) {
			if (o instanceof DataRow) { DataRow row = (DataRow) o; panel.loaded = false; showRecord(row); panel.loaded = true; }
			else if (o instanceof List) { for(Object item : (List) o) {  } }
		}
	}
}
