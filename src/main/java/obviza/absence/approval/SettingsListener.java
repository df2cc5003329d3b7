package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the limit dialog preset with the shared static row limit; the reload happens in
 * SettingsCallback.
 */
class SettingsListener implements ActionListener {
	final JTable table;
	final AbsencePanel owner;

	SettingsListener(AbsencePanel panel, JTable table) {
		owner = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LimitDialog de = new LimitDialog(owner.appContext, new SettingsCallback(SettingsListener.this), AbsencePanel.rowLimit);
		de.setVisible(true);
		owner.repaint();
	}
}
