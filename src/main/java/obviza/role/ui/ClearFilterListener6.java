package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attached to the refresh button; it delegates to clearFilter.
 */
class ClearFilterListener6 implements ActionListener {
	final StatusPanel panel;

	ClearFilterListener6(StatusPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.clearFilter(evt);
	}
}
