package obviza.absence;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Attached to the info button, which is shown only when the last load hit the row limit. Opens a
 * LimitDialog that starts from rowLimit.
 */
class NewAbsenceAction implements ActionListener {
	final JTable table;
	final VacationBalancePanel panel;

	NewAbsenceAction(VacationBalancePanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		new LimitDialog(panel.context, new DialogCallback(this), VacationBalancePanel.rowLimit).setVisible(true);
		panel.repaint();
	}
}
