/*
 * Handles a selection result: a ShippingRemark row has its description written into the owner's
 * clerkField. Any other DataRow shows a "CAST:" error naming its class, and null or non-DataRow
 * results change nothing.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.ShippingRemark;
import obviza.ui2.ResultListener;

class TitleHandler implements ResultListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	TitleHandler(DeliveryPanel owner) {
		this.owner = owner;
	}

	private void applyTitle(final DataRow item) {
		if (item instanceof ShippingRemark) {
			final ShippingRemark remark = (ShippingRemark) item;
			owner.clerkField.setText(remark.getDescription());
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
				// suppressListeners is false only while the remark text is set, and is left true
				// afterwards whatever it held before.
				owner.suppressListeners = false;
				applyTitle(record);
				owner.suppressListeners = true;
			} else if (o instanceof List) {
				for (Object oo : (List<?>) o) {
				}
			}
		}
	}
}
