package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	/**
	 * Forwards every action event unchanged to the owner's openShippingTypeSelector and keeps no
	 * state.
	 */
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	SaveActionListener(DeliveryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openShippingTypeSelector(e);
	}
}
