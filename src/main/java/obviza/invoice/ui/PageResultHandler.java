/*
 * Handles a selection result: a ShippingStatus row is handed to the owner's setStatusFromItem. Any
 * other DataRow shows a "CAST:" error naming its class, and null or non-DataRow results leave the
 * panel as it is.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ShippingStatus;
import obviza.ui2.ResultListener;

class PageResultHandler implements ResultListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	PageResultHandler(DeliveryPanel owner) {
		this.owner = owner;
	}

	private void applyPage(final DataRow item) {
		if (item instanceof ShippingStatus) {
			final ShippingStatus status = (ShippingStatus) item;
			owner.setStatusFromItem(status);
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
				// suppressListeners is cleared only for the status update and is always left true
				// afterwards.
				owner.suppressListeners = false;
				applyPage(record);
				owner.suppressListeners = true;
			} else if (o instanceof List) {
				for (Object oo : (List<?>) o) {
				}
			}
		}
	}
}
