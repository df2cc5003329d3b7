/*
 * Forwards a click on the panel's edit button to CustomerTaskPanel.onEdit, passing the event along
 * unchanged.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
	final CustomerTaskPanel panel;

	EditActionListener(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onEdit(evt);
	}
}
