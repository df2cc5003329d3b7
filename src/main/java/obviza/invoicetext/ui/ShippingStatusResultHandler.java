/*
 * Takes a ResultListener value for the owning InvoiceTypeDialog. A ShippingStatus row has its
 * description passed with shipStatusCombo to CommonUtil.selectOrAddItem, any other DataRow type is
 * logged, and null returns at once.
 */
package obviza.invoicetext.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ShippingStatus;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ShippingStatusResultHandler implements ResultListener {

	final InvoiceTypeDialog owner;

	ShippingStatusResultHandler(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	private void applyResult(DataRow row) {

		if (row instanceof ShippingStatus) {
			ShippingStatus verstStatus = (ShippingStatus) row;
			CommonUtil.selectOrAddItem(verstStatus.getDescription(), owner.shipStatusCombo);
		} else {
			owner.appState.logError("CAST: " + row.getClass().toString());
		}
	}

	@Override
	public void onResult(Object value) {

		// A null value returns before initialized is touched, so the flag keeps its current value.
		if (value == null) {
			return;
		}
		if (value instanceof DataRow) {
			DataRow row = (DataRow) value;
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
