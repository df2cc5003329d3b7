/*
 * Takes the result of the account chooser dialog. A TimeAccount is selected or added in the
 * panel's account combo, and the bookings are reloaded through handleAction(0). Any other DataRow
 * type is reported as an error.
 */
package obviza.booking.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

/**
 * Receives the account picked in the dialog that openAccountChooser opens.
 */
class BookingCallback implements
		ResultListener {
	final TimeBookingPanel panel;

	BookingCallback(TimeBookingPanel panel) {
		super();
		this.panel = panel;
	}
	
	
	private void openBooking(DataRow r) {
			if (r instanceof TimeAccount) {
				TimeAccount z=(TimeAccount)r;
				CommonUtil.selectOrAddItem(z.getDescription(),panel.accountCombo);
				 panel.handleAction(0);
			}
			else {
				panel.session.showError("CAST: "+r.getClass().toString());
			}
			
	}

	@Override
	public void onResult(Object value) {
		DataRow r;
		if (value != null) {
			if (value instanceof DataRow) {
				r = (DataRow) value;
				// loaded is cleared while the combo is updated and the rows reload, and is set to
				// true afterwards whatever its earlier value.
				panel.loaded = false;
				openBooking(r);
				panel.loaded = true;
			} else if (value instanceof List) {
				for (Object item : (List) value) {
				}
			}
		}

	}

}
