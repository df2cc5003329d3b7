/*
 * Handles a selection result: a ShippingMethod row is passed to the owner's setShippingFromItem.
 * Any other DataRow shows a "CAST:" error naming its class, and null or non-DataRow results leave
 * the panel unchanged.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ShippingMethod;
import obviza.ui2.ResultListener;

class SectionHandler implements ResultListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	SectionHandler(DeliveryPanel owner) {
		this.owner = owner;
	}

	private void applySection(final DataRow item) {
		if (item instanceof ShippingMethod) {
			final ShippingMethod shippingMethod = (ShippingMethod) item;
			owner.setShippingFromItem(shippingMethod);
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
				// suppressListeners is cleared only around the shipping update and is always left
				// true afterwards.
				owner.suppressListeners = false;
				applySection(record);
				owner.suppressListeners = true;
			} else if (o instanceof List) {
				for (Object oo : (List<?>) o) {
				}
			}
		}
	}
}
