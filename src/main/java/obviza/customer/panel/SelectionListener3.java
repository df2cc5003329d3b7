/*
 * Registered on the list table's selection model by CustomerListPanel.setupListeners; it keeps the
 * panel but acts on nothing.
 */
package obviza.customer.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener3 implements ListSelectionListener {
	final CustomerListPanel panel;

	SelectionListener3(CustomerListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// selection changes need no handling here
	}
}
