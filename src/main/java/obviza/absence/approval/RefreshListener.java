/*
 * Forwards refresh button clicks to the panel, which rebuilds the period filter and reloads the
 * table.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
	final AbsencePanel owner;

	RefreshListener(AbsencePanel panel) {
		owner = panel;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.onRefreshClicked(evt);
	}
}
