/*
 * Action for the unit panel's edit button; it works only when exactly one row is selected. With no
 * selection listener it validates the row and opens EditItemDialog, whose callback reloads the
 * panel and refocuses the table. When a selection listener is bound, it opens the row as a tab
 * instead, showing the busy indicator around the call.
 */
package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

/**
 * Opens the one selected unit: in the unit editor, or as a tab when a selection listener is bound.
 */
class EditRowListener implements ActionListener {

	final JTable table;
	final String tableName;
	final UnitPanel panel;

	EditRowListener(final UnitPanel panel, final JTable table, final String tableName) {
		this.panel = panel;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int[] selectedRows = this.table.getSelectedRows();
		// Zero or several selected rows do nothing.
		if (selectedRows.length != 1) {
			return;
		}
		DataRow record = (DataRow) this.panel.tableModel.getRow(selectedRows[0]);
		if (this.panel.selectionListener == null) {
			try {
				TableDispatcher.validateRow(this.tableName, record);
			} catch (AppException exception) {
				// A row that fails validation shows the exception, resets the cursor and opens no
				// dialog.
				this.panel.appContext.showException(exception);
				this.panel.appContext.resetCursor();
				return;
			}
			new EditItemDialog(this.panel.appContext, this.tableName, record, result -> {
				this.panel.reload((DataRow) result);
				this.table.requestFocus();
			}).setVisible(true);
			// The dialog is modal, so this repaint runs only after it has closed.
			this.panel.repaint();
		} else {
			this.panel.showBusy();
			this.panel.selectionListener.openTab(record);
			this.panel.hideBusy();
		}
	}

}
