/*
 * Forwards a click on the panel's refresh button to CustomerTaskPanel.onRefresh, passing the event
 * along unchanged.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {
	final CustomerTaskPanel panel;

	RefreshActionListener(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onRefresh(evt);
	}
}
