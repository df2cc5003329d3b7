package obviza.booking.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener2 implements ChangeListener {
	TabChangeListener2(MainTabPanel maintabpanel) {
		this.tabs = maintabpanel;
	}

	/**
	 * Runs on every selection change, so a tab is refreshed each time it is chosen.
	 */
	@Override
	public void stateChanged(ChangeEvent changeevent) {
		// the booking tab needs no refresh when selected
		if (tabs.tabs.getSelectedComponent() instanceof TimeBookingPanel) {
		} else if (tabs.tabs.getSelectedComponent() instanceof TimeBalancePanel) {
			// Checks run in order and only the first matching panel type is refreshed; unmatched
			// types refresh nothing.
			tabs.secondTab.refresh();
		} else if (tabs.tabs.getSelectedComponent() instanceof TablePanel) {
			tabs.thirdTab.refresh();
		} else if (tabs.tabs.getSelectedComponent() instanceof BookingInvoicePanel) {
			tabs.fourthTab.refresh();
		} else if (tabs.tabs.getSelectedComponent() instanceof TimeAccountPanel) {
			tabs.fifthTab.refresh();
		}
	}

	final MainTabPanel tabs;
}
