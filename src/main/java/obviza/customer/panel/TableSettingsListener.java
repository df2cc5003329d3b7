/*
 * Opens a LimitDialog seeded with DocumentPanel.rowLimit from the panel's info button, which
 * refresh shows only when the row limit was reached. TableSettingsDoneCallback handles the
 * dialog's result.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class TableSettingsListener
	implements ActionListener {
	TableSettingsListener(
		DocumentPanel panel,
		JTable table) {
		this.panel = panel;
		this.table = table;
	}

	public void actionPerformed(ActionEvent e) {
		LimitDialog dialog =
			new LimitDialog(
				panel.app,
				new TableSettingsDoneCallback(this),
				DocumentPanel.rowLimit);
		dialog.setVisible(true);
		panel.repaint();
	}

	final JTable table;
	final DocumentPanel panel;
}
