/*
 * Opens the single selected user row in a tab of the panel's host, validating the row first when
 * no tab for it exists yet; without a host the click has no effect.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

// Edit button
class EditUserActionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		DataRow row;
		int[] rows = table.getSelectedRows(); // Zeilenummer in der Tabelle
		// Zero or several selected rows do nothing; only exactly one row is opened.
		if (rows.length != 1) {
			return;
		}
		row = (DataRow) panel.model.getRow(rows[0]);
		// There is no dialog path here: a panel without a tab host ignores the click.
		if (panel.parent != null) {
			// Edit window as tab
			panel.showBusy();
			if (!panel.parent.hasTab(row)) {
				try {
					TableDispatcher.validateRow(typeCode, row);
				} catch (AppException e1) {
					panel.context.showException(e1);
					// Resets the busy cursor before the early return, since the hideBusy after
					// openTab is skipped.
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
	final UserListPanel panel;

	EditUserActionListener(UserListPanel userListPanel, JTable table, String typeCode) {
		panel = userListPanel;
		this.table = table;
		this.typeCode = typeCode;
	}
}
