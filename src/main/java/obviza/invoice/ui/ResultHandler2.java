/*
 * Handles a selection result for the tax rate combo: a TaxRate row has its rate formatted by
 * Money.formatMoney with the owner's context. That text is then selected in taxRateBox, or added
 * there first. Any other DataRow shows a "CAST:" error with its class name, and null or
 * non-DataRow results change nothing.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.core.Money;
import obviza.dictionary.TaxRate;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Handles result for tax rate combo.
 */
class ResultHandler2 implements ResultListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	ResultHandler2(DeliveryPanel owner) {
		this.owner = owner;
	}

	private void applyResult(final DataRow record) {
		if (record instanceof TaxRate) {
			final TaxRate item = (TaxRate) record;
			CommonUtil.selectOrAddItem(Money.formatMoney(owner.context, item.getRate()),
					owner.taxRateBox);
		} else {
			owner.context.showError("CAST: " + record.getClass().toString());
		}
	}

	@Override
	public void onResult(Object o) {
		if (o != null) {
			if (o instanceof DataRow) {
				DataRow record = (DataRow) o;
				// suppressListeners is false only while the formatted rate is applied, and is left
				// true afterwards whatever it held before.
				owner.suppressListeners = false;
				applyResult(record);
				owner.suppressListeners = true;
			} else if (o instanceof List) {
				for (Object oo : (List<?>) o) {
				}
			}
		}
	}
}
