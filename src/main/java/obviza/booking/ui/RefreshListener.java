/*
 * Forwards refresh button clicks to onReloadClicked, which rebuilds the filters from the controls
 * and reloads the rows.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements
		ActionListener {
	final TimeBookingPanel widget;

	RefreshListener(TimeBookingPanel widget) {
		super();
		this.widget = widget;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		widget.onReloadClicked(e);

	}
}
