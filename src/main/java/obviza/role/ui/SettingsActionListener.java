/*
 * Opens a LimitDialog for a StatusPanel, seeded with the static row limit, and repaints the panel
 * once setVisible returns; the dialog reports back through a SettingsCallback3 built around this
 * listener.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsActionListener implements ActionListener {
	final JTable table;
	final StatusPanel panel;

	SettingsActionListener(StatusPanel panel, JTable table) {
		this.panel = panel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Triggered by the info button; StatusPanel.rowLimit is passed to the dialog.
		new LimitDialog(panel.appState, new SettingsCallback3(this), StatusPanel.rowLimit).setVisible(true);
		panel.repaint();
	}
}
