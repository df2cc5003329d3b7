/*
 * Handles a selection result: a CountryOption row has its description selected in the owner's
 * country combo box, or added there first. Any other DataRow shows a "CAST:" error with its class
 * name, and null or non-DataRow results change nothing.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.CountryOption;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class NumberHandler implements ResultListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	NumberHandler(DeliveryPanel owner) {
		this.owner = owner;
	}

	private void applyNumberText(final DataRow item) {
		if (item instanceof CountryOption) {
			final CountryOption countryOption = (CountryOption) item;
			String countryName = countryOption.getDescription();
			CommonUtil.selectOrAddItem(countryName,
					owner.countryBox);
		} else {
			owner.context.showError("CAST: "
					+ item.getClass().toString());
		}
	}

	@Override
	public void onResult(Object o) {
		if (o != null) {
			if (o instanceof DataRow) {
				DataRow record = (DataRow) o;
				// suppressListeners is false only while the country text is applied, and ends up
				// true afterwards regardless of its earlier value.
				owner.suppressListeners = false;
				applyNumberText(record);
				owner.suppressListeners = true;
			} else if (o instanceof List) {
				for (Object oo : (List<?>) o) {
				}
			}
		}
	}
}
