package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintActionListener implements ActionListener {
	/**
	 * Forwards every action event unchanged to the owner's openRegionSelector and keeps no state.
	 */
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	PrintActionListener(DeliveryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openRegionSelector(e);
	}
}
