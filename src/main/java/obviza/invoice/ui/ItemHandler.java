/*
 * Handles a selection result: a Region row has its name selected in the owner's region combo box,
 * or added there first. Any other DataRow shows a "CAST:" error with its class name, and null or
 * non-DataRow results leave the panel unchanged.
 */
package obviza.invoice.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.Region;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class ItemHandler implements ResultListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	ItemHandler(DeliveryPanel owner) {
		this.owner = owner;
	}

	private void applyItemText(final DataRow item) {
		if (item instanceof Region) {
			final Region region = (Region) item;
			String regionName = region.getName();
			CommonUtil.selectOrAddItem(regionName,
					owner.regionBox);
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
				// The owner's suppressListeners flag is false only while the name is applied, and
				// is left true afterwards whatever it was before.
				owner.suppressListeners = false;
				applyItemText(record);
				owner.suppressListeners = true;
			} else if (o instanceof List) {
				for (Object oo : (List<?>) o) {
				}
			}
		}
	}
}
