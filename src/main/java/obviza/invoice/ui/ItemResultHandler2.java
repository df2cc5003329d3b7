/*
 * Takes a picked result for an InvoicePanel3 and, if it is an InvoiceType, hands it to the panel's
 * applyInvoiceType; null and list results are ignored.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.InvoiceType;
import obviza.ui2.ResultListener;

class ItemResultHandler2 implements ResultListener {

	final InvoicePanel3 owner;

	ItemResultHandler2(InvoicePanel3 owner) {
		this.owner = owner;

	}

	private void dispatchItem(DataRow obj) {

		if (obj instanceof InvoiceType) {
			InvoiceType type = (InvoiceType) obj;

			owner.applyInvoiceType(type);

		} else {
			// Any other row type is reported with its class name.
			owner.context.showError("CAST: " + obj.getClass().toString());
		}
	}

	@Override
	public void onResult(Object entry) {
		if (entry == null) return;

		if (entry instanceof DataRow ) {

			DataRow obj = (DataRow) entry;

			// The owner's updating flag is false while the result is applied and then set to true,
			// whatever it was before.
			owner.updating = false;
			dispatchItem(obj);
			owner.updating = true;

		} else if (entry instanceof List<?>) {
			List<?> listE = (List<?>) entry;
			// list results are not handled
			for (Object obj : listE) {
			}
		}
	}
}
