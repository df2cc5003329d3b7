/*
 * Forwards clicks on the panel's refresh button to onRefresh, which rebuilds the period and user
 * filter and reloads the table.
 */
package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
	final VacationBalancePanel panel;

	RefreshListener(VacationBalancePanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		panel.onRefresh(event);
	}
}
