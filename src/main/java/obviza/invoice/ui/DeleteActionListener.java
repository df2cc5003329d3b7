package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteActionListener implements ActionListener {
	/**
	 * Forwards every action event unchanged to the owner's openTaxRateSelector and keeps no state.
	 */
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	DeleteActionListener(DeliveryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openTaxRateSelector(e);
	}
}
