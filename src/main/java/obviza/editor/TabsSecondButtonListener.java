/*
 * Holds one billing settings panel for its lifetime. Each click it receives reaches that panel
 * unchanged, with exactly one call per event.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards button clicks to BillingSettingsPanel.openCashAccountChooser.
 */
class TabsSecondButtonListener implements ActionListener {
	final BillingSettingsPanel tabs;
	TabsSecondButtonListener(BillingSettingsPanel tabs){this.tabs=tabs;}
	@Override
	public void actionPerformed(ActionEvent event) {
		tabs.openCashAccountChooser(event);
	}
}
