package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener4 implements ActionListener {
	final JTable table;
	final String tableName;
	final StatusPanel panel;

	EditActionListener4(StatusPanel panel, JTable table, String tableName) {
		this.panel = panel;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int[] rows = table.getSelectedRows();
		// With no row or with several rows selected, the action does nothing.
		if (rows.length != 1)
			return;
		DataRow row = (DataRow) panel.model.getRow(rows[0]);
		if (panel.callbacks == null) {
			try {
				TableDispatcher.validateRow(tableName, row);
			} catch (AppException ex) {
				panel.appState.showException(ex);
				panel.appState.resetCursor();
				return;
			}
			new TypeEditDialog(panel.appState, StatusPanel.tableName, row, new EditCallback4(this)).setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			// Validation is skipped when the host reports the row as already validated. When
			// validation fails, the row is not opened.
			if (!panel.callbacks.hasTab(row)) {
				try {
					TableDispatcher.validateRow(tableName, row);
				} catch (AppException ex) {
					panel.appState.showException(ex);
					panel.hideBusy();
					return;
				}
			}
			panel.callbacks.openTab(row);
			panel.hideBusy();
		}
	}
}
