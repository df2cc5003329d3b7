/*
 * Opens the single selected employee row for editing. Without owner callbacks it validates the row
 * and shows a modal EditDialog for it; with callbacks it selects the row there, validating first
 * only when no tab holds the row yet.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class TableEditAction implements ActionListener {
	final CostCenterDialog owner;
	final JTable table;
	final String tableName;

	TableEditAction(CostCenterDialog CostCenterDialog, JTable table, String tableName) {
		owner = CostCenterDialog;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] rows = table.getSelectedRows();
		// Zero or several selected rows are ignored.
		if (rows.length != 1) {
			return;
		}
		DataRow row = (DataRow) owner.employeeTableModel.getRow(rows[0]);
		if (owner.callbacks == null) {
			try {
				TableDispatcher.validateRow(tableName, row);
			} catch (AppException ex) {
				owner.context.showException(ex);
				owner.context.resetCursor();
				return;
			}
			// The owner's item id becomes the cost center id that EditDialog writes into the row.
			new EditDialog(owner.context, CostCenterDialog.tableName, row,
					new EditResultCallback(this),
					owner.item.getId()).setVisible(true);
			owner.repaint();
		} else {
			owner.showWaitCursor();
			if (!owner.callbacks.hasTab(row)) {
				try {
					TableDispatcher.validateRow(tableName, row);
				} catch (AppException ex) {
					owner.context.showException(ex);
					owner.hideWaitCursor();
					return;
				}
			}
			owner.callbacks.select(row);
			owner.hideWaitCursor();
		}
	}
}
