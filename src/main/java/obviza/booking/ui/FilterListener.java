/*
 * Forwards zoom button clicks to onFilterClicked, which rebuilds the filters and reloads the
 * panel's bookings.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FilterListener implements
ActionListener {
final TimeBookingPanel panel;

FilterListener(TimeBookingPanel panel) {
	super();
	this.panel = panel;
}


@Override
public void actionPerformed(ActionEvent arg0) {
	 panel.onFilterClicked(arg0);
}
}
