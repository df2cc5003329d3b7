/*
 * Opens the single selected row for editing. Without a host, the row is checked with
 * TableDispatcher.validateRow and then edited in an EntryDialog whose result goes to EditCallback.
 * With a host, it opens as a tab, and validation runs only when the host has no tab for that row
 * yet.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction implements ActionListener {
	final JTable table;
	final String key;
	final RecordPanel controller;

	EditAction(RecordPanel controller, JTable table, String key) {
		super();
		this.controller = controller;
		this.table = table;
		this.key = key;
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		int[] indices = table.getSelectedRows();
		// Exactly one selected row is required; zero or several are ignored silently.
		if (indices.length != 1) {
			return;
		}
		int row = indices[0];
		DataRow account = (DataRow) controller.model.getRow(row);
		if (controller.host == null) {
			try {
				TableDispatcher.validateRow(key, account);
			} catch (AppException e) {
				// On a failed check the exception is shown and the cursor reset, and no dialog
				// opens.
				controller.app.showException(e);
				controller.app.resetCursor();
				return;
			}
			new EntryDialog(controller.app, RecordPanel.tableName, account,
					new EditCallback(this)).setVisible(true);
			controller.repaint();
		} else {
			// Every exit from this branch calls hideBusy: on a failed check and after openTab.
			controller.showBusy();
			// A row that already has a tab is reopened without a new check.
			if (!controller.host.hasTab(account)) {
				try {
					TableDispatcher.validateRow(key, account);
				} catch (AppException e) {
					controller.app.showException(e);
					controller.hideBusy();
					return;
				}
			}
			controller.host.openTab(account);
			controller.hideBusy();
		}
	}

}
