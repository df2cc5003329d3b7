/*
 * Connects a PropertyPanel to a LimitDialog; the action keeps the panel and table so that
 * SettingsCallback can reload and refocus them after the dialog.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsAction implements ActionListener {

	final PropertyPanel owner;
	final JTable table;

	SettingsAction(PropertyPanel owner, JTable table) {
		this.owner = owner;
		this.table = table;
	}

	/**
	 * Opens the row-limit dialog seeded with the shared PropertyPanel.rowLimit; SettingsCallback
	 * reloads afterwards.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		LimitDialog d = new LimitDialog(owner.session, new SettingsCallback(this),
				PropertyPanel.rowLimit);
		d.setVisible(true);
		// Repaints the panel once setVisible returns.
		owner.repaint();
	}
}
