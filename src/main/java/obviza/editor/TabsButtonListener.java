/*
 * Holds one billing settings panel for its lifetime. Each click it receives is passed unchanged,
 * as one call, to that panel.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to BillingSettingsPanel.openPaymentMethodChooser.
 */
class TabsButtonListener implements ActionListener {
	final BillingSettingsPanel tabs;
	TabsButtonListener(BillingSettingsPanel tabs){this.tabs=tabs;}
	@Override
	public void actionPerformed(ActionEvent event) {
		tabs.openPaymentMethodChooser(event);
	}
}
