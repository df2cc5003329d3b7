/*
 * Settings button handler, attached in buildLayout; forwards every click to
 * CustomerListPanel.onSettings.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SettingsListener3 implements ActionListener {
	final CustomerListPanel panel;

	SettingsListener3(CustomerListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onSettings(evt);
	}
}
