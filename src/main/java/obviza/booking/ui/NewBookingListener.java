/*
 * Handles the add button. With no ListenerCallbacks bound, it opens a TimeEntryDialog on a fresh
 * TimeBooking, and DialogCallback handles the result. With one bound, the new booking goes to that
 * listener instead, under the busy cursor.
 */
package obviza.booking.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;

class NewBookingListener implements ActionListener {
	final TimeBookingPanel owner;

	final JTable table;

	NewBookingListener(TimeBookingPanel owner, JTable table) {
		super();
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		if (owner.listener == null) {
			try {
				TimeEntryDialog dialog = new TimeEntryDialog(owner.session, TimeBookingPanel.tableName,owner.newBooking(),
						new DialogCallback(this));
				dialog.setVisible(true);
				owner.repaint();
			} catch (AppException ex) {
				owner.session.showException(ex);
			}
		} else {
			owner.showBusy();
			owner.listener.accept(owner.newBooking());
			owner.hideBusy();
		}

	}
}
