package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

/**
 * Add button: opens a new user as a tab of the parent under a wait cursor.
 */
class AddUserActionListener implements ActionListener {

	final JTable table;
	final UserListPanel panel;

	AddUserActionListener(UserListPanel userListPanel, JTable table) {
		panel = userListPanel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel.parent != null) {
			panel.showBusy();
			panel.parent.openTab(panel.createObject());
			panel.hideBusy();
		}
	}
}
