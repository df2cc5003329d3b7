/*
 * Takes a ResultListener value for the owning InvoiceTypeDialog. A DataRow that is an
 * AddressRecord has its designation passed with ownAddressCombo to CommonUtil.selectOrAddItem, any
 * other DataRow type is logged, and null returns at once.
 */
package obviza.invoicetext.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.AddressRecord;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class AddressRecordResultHandler implements ResultListener {

	final InvoiceTypeDialog owner;

	AddressRecordResultHandler(InvoiceTypeDialog owner) {
		this.owner = owner;
	}

	private void applyResult(DataRow row) {

		if (row instanceof AddressRecord) {
			AddressRecord eigeneAdr = (AddressRecord) row;
			CommonUtil.selectOrAddItem(eigeneAdr.getDesignation(), owner.ownAddressCombo);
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
			// initialized is false only while the combo is updated and ends true even if it was
			// false before; an exception in applyResult leaves it false.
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
