/*
 * Receives selection events from a StatusPanel table and holds that panel; valueChanged takes no
 * action on them.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {
	final StatusPanel panel;

	SelectionHandler(StatusPanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
}
