package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

// Settings Buttons
class SettingsActionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the limit dialog with the shared rowLimit as its starting value, then repaints the
		// panel.
		new LimitDialog(panel.context, new SettingsCallback(this), ReminderPanel.rowLimit).setVisible(true);
		panel.repaint();
	}
	final JTable table;
	final ReminderPanel panel;

	SettingsActionListener(ReminderPanel reminderPanel, JTable table) {
		this.panel = reminderPanel;
		this.table = table;
	}
}
