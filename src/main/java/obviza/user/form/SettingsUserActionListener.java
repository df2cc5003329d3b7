package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

// Settings Buttons
class SettingsUserActionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		// Opens the limit dialog starting from the shared UserListPanel.rowLimit and repaints once
		// the call returns.
		new LimitDialog(panel.context, new SettingsUserCallback(this), UserListPanel.rowLimit).setVisible(true);
		panel.repaint();
	}
	final JTable table;
	final UserListPanel panel;

	SettingsUserActionListener(UserListPanel userListPanel, JTable table) {
		panel = userListPanel;
		this.table = table;
	}
}
