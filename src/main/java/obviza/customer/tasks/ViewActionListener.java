/*
 * Forwards a click on the panel's view button to CustomerTaskPanel.onView, passing the event along
 * unchanged.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewActionListener implements ActionListener {
	final CustomerTaskPanel panel;

	ViewActionListener(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onView(evt);
	}
}
