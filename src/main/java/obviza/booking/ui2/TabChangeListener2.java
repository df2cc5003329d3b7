package obviza.booking.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener2 implements ChangeListener {
	TabChangeListener2(MainTabPanel maintabpanel) {
		this.tabs = maintabpanel;
	}

	/**
	 * Runs on every selection change, so a tab builds its table the first time it is chosen.
	 */
	@Override
	public void stateChanged(ChangeEvent changeevent) {
		// the booking tab needs no refresh when selected
		if (tabs.tabs.getSelectedComponent() instanceof TimeBookingPanel) {
		} else if (tabs.tabs.getSelectedComponent() instanceof TimeBalancePanel) {
			// Checks run in order and only the first matching panel type is prepared; unmatched
			// types prepare nothing.
			tabs.secondTab.prepare();
		} else if (tabs.tabs.getSelectedComponent() instanceof TablePanel) {
			tabs.thirdTab.prepare();
		} else if (tabs.tabs.getSelectedComponent() instanceof BookingInvoicePanel) {
			tabs.fourthTab.prepare();
		} else if (tabs.tabs.getSelectedComponent() instanceof TimeAccountPanel) {
			tabs.fifthTab.prepare();
		}
	}

	final MainTabPanel tabs;
}
