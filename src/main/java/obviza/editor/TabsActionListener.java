/*
 * Holds one billing settings panel for its whole lifetime and passes every event it receives to
 * that panel, unchanged, as a single call.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to BillingSettingsPanel.openLogoChooser.
 */
class TabsActionListener implements ActionListener {
	final BillingSettingsPanel tabs;
	TabsActionListener(BillingSettingsPanel tabs){this.tabs=tabs;}
	@Override
	public void actionPerformed(ActionEvent event) {
		tabs.openLogoChooser(event);
	}
}
