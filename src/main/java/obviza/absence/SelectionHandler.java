/*
 * Receives row selection changes from the balance panel's table and holds the panel that
 * registered it.
 */
package obviza.absence;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {
	final VacationBalancePanel panel;

	SelectionHandler(VacationBalancePanel panel) {
		this.panel = panel;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
	}
}
