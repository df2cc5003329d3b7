/*
 * Takes a ResultListener value for the owning InvoiceTypeDialog. A CashAccount row copies its id
 * into taxRateId and its number into taxRateName, then passes its name with accountCombo to
 * CommonUtil.selectOrAddItem; other DataRow types are only logged.
 */
package obviza.invoicetext.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CashAccount;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class CashAccountResultHandler implements ResultListener {

	final InvoiceTypeDialog owner;

	CashAccountResultHandler(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	private void applyResult(DataRow row) {

		if (row instanceof CashAccount) {
			CashAccount kasse = (CashAccount) row;
			// Both owner fields are written before the combo call, so they are already set when it
			// runs.
			owner.taxRateId = kasse.getId();
			owner.taxRateName = kasse.getNumber();
			CommonUtil.selectOrAddItem(kasse.getName(), owner.accountCombo);
		} else {
			owner.appState.logError("CAST: " + row.getClass().toString());
		}
	}

	@Override
	public void onResult(Object value) {

		if (value == null) {
			return;
		}
		if (value instanceof DataRow) {
			DataRow row = (DataRow) value;
			// The flag ends true even if it was false before; an exception in applyResult leaves
			// it false.
			owner.initialized = false;
			applyResult(row);
			owner.initialized = true;
		} else if (value instanceof List<?>) {
			List<?> rows = (List<?>) value;
			for (Object obj : rows) {
			}
		}
	}
}
