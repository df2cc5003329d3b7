/*
 * Receives selection changes from the task table, registered by TaskPanel.addListeners; its
 * handler does nothing with them.
 */
package obviza.customer.panel;

import javax.swing.event.ListSelectionEvent;

class SelectionListener2 implements javax.swing.event.ListSelectionListener {

	// dependencies
	final TaskPanel panel;

	SelectionListener2(TaskPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
}
