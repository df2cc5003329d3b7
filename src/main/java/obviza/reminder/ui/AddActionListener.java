/*
 * Handles the add button of the reminder list. Without a tab host it opens a DesignationDialog on
 * a fresh FollowUp and sends the result to AddDialogCallback; with a host it opens the new object
 * in a tab while the busy cursor is shown.
 */
package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui.DesignationDialog;

class AddActionListener implements ActionListener {
	/**
	 * Create and display a new entry
	 *
	 */

	final JTable table;
	final ReminderPanel panel;

	AddActionListener(ReminderPanel reminderPanel, JTable table) {
		panel = reminderPanel;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// parent is set through bind; null means the panel has no tab container, so the dialog
		// path is used.
		if (panel.parent == null) {
			// Eingabe im Dialog
			DesignationDialog addDialog;
			addDialog = new DesignationDialog(panel.context, ReminderPanel.typeCode, panel.createObject(),
					new AddDialogCallback(this));
			addDialog.setVisible(true);
			panel.repaint();
		} else {
			// Create new tab
			panel.showBusy();
			panel.parent.openTab(panel.createObject());
			panel.hideBusy();
		}
	}

}
