/*
 * Forwards clicks on the search button to CustomerTaskPanel.onNoAction, whose body is empty; the
 * same button later also gets a ChangeRowListener.
 */
package obviza.customer.tasks;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NoOpActionListener implements ActionListener {
	final CustomerTaskPanel panel;

	NoOpActionListener(CustomerTaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.onNoAction(evt);
	}
}
