/*
 * Calls onTabSelected on the newly selected tab of the BookingDialog when that tab is an
 * ActivityPanel. Other tabs, and no selection at all, are ignored.
 */
package obviza.absence;

import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
	final BookingDialog tabbedPanel;
	TabChangeListener(BookingDialog tabbedPanel) { this.tabbedPanel=tabbedPanel; }
	// Handler für Tabwechsel
	@Override
	public void stateChanged(javax.swing.event.ChangeEvent changeEvent) {
		if (tabbedPanel.tabs.getSelectedComponent() instanceof ActivityPanel) {
			((ActivityPanel)tabbedPanel.tabs.getSelectedComponent()).onTabSelected();
		}
	}
}
