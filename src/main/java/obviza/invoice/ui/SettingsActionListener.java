/*
 * Forwards each action event unchanged to the owning ItemChoiceDialog's onCatalogService; its only
 * state is that owner reference.
 */
package obviza.invoice.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsActionListener implements ActionListener {
	final ItemChoiceDialog owner;

	/**
	 * Initializes listener.
	 */
	SettingsActionListener(ItemChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
    public void actionPerformed(ActionEvent e) {
		owner.onCatalogService(e);
    }
}
