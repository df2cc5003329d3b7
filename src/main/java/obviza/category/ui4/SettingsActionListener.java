/*
 * Opens a LimitDialog for a CategoryPanel2, seeded with the shared static rowLimit and reporting
 * to SettingsCallback, then repaints the owner once the dialog call returns.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class SettingsActionListener implements ActionListener {

	final JTable table;

	final CategoryPanel2 owner;

	SettingsActionListener(CategoryPanel2 owner, JTable table) {
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new obviza.ui2.LimitDialog(owner.session, new SettingsCallback(this), CategoryPanel2.rowLimit).setVisible(true);
		owner.repaint();
	}
}
