/*
 * Opens the single selected reminder row for editing, in a DesignationDialog whose result goes to
 * EditDialogCallback when the panel has no tab host, otherwise in a tab of that host.
 */
package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui.DesignationDialog;

class EditActionListener implements ActionListener {
	/*
	 * Editiere die selektierte Zeile dieser Tabelle
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		DataRow row;
		int[] rows = table.getSelectedRows(); // Zeilenummer in der Tabelle
		// Zero or several selected rows do nothing; only exactly one row is edited.
		if (rows.length != 1) {
			return;
		}
		row = (DataRow) panel.model.getRow(rows[0]);
		if (panel.parent == null) {
			// Bearbeitung im Dialog
			DesignationDialog addDialog;
			addDialog = new DesignationDialog(panel.context, ReminderPanel.typeCode, row, new EditDialogCallback(this));
			addDialog.setVisible(true);
			panel.repaint();
		} else {
			// Edit window as tab
			panel.showBusy();
			// Validation runs only when the host has no tab for this row yet; a row that already
			// has a tab goes to openTab unchecked.
			if (!panel.parent.hasTab(row)) {
				try {
					TableDispatcher.validateRow(typeCode, row);
				} catch (AppException e1) {
					panel.context.showException(e1);
					// The busy cursor must be reset here too, because the early return skips the
					// hideBusy after openTab.
					panel.hideBusy();
					return;
				}
			}
			panel.parent.openTab(row);
			panel.hideBusy();
		}
	}
	final JTable table;
	final String typeCode;
	final ReminderPanel panel;

	EditActionListener(ReminderPanel reminderPanel, JTable table, String typeCode) {
		panel = reminderPanel;
		this.table = table;
		this.typeCode = typeCode;
	}
}
