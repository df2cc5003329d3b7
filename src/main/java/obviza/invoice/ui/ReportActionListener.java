package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReportActionListener implements ActionListener {
	/**
	 * Forwards every action event unchanged to the owner's openClerkSelector and keeps no state.
	 */
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	ReportActionListener(DeliveryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openClerkSelector(e);
	}
}
