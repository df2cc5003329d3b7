package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attached to the refresh button; it delegates to clearFilter.
 */
class ClearFilterListener implements ActionListener {
	final StatusPanel panel;

	ClearFilterListener(StatusPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.clearFilter(evt);
	}
}
