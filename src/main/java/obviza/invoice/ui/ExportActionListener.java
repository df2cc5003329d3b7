/*
 * Forwards each action event unchanged to the owning delivery panel's openCountrySelector and
 * keeps no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	ExportActionListener(DeliveryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openCountrySelector(e);
	}
}
