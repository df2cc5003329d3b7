/*
 * Forwards each action event unchanged to the owning delivery panel's openStatusSelector; its only
 * state is the owner reference.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// === LISTENERS ===
class MainActionListener implements ActionListener {
	final DeliveryPanel owner;

	/**
	 * Initializes listener.
	 */
	MainActionListener(DeliveryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openStatusSelector(e);
	}
}
