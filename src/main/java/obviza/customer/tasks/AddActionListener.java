/*
 * Forwards a click on the panel's add button to CustomerTaskPanel.onAdd, passing the event along
 * unchanged.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddActionListener implements ActionListener {
	final CustomerTaskPanel panel;

	AddActionListener(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onAdd(evt);
	}
}
