/*
 * Action listener that passes every action event it receives on to the TaskPanel's clearFilter.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;

class TaskRefreshListener implements java.awt.event.ActionListener {

	// dependencies
	final TaskPanel panel;

	TaskRefreshListener(TaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		panel.clearFilter(e);
	}
}
