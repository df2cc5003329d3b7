/*
 * Registered by registerListeners on the booking table's selection model; valueChanged takes no
 * action on selection changes.
 */
package obviza.booking.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
	final TimeBookingPanel tab;
	
	SelectionListener(TimeBookingPanel tab) {
		this.tab = tab;
	}

	@Override
	public void valueChanged(ListSelectionEvent arg0) {
	}

}
