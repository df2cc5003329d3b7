/*
 * Opens the single selected row of a TimeAccountPanel4 table for editing. Without owner callbacks
 * the row is validated and then shown in an AssignmentDialog. With callbacks the row is opened as
 * a tab, and validation is skipped when the callbacks already hold a tab for it. The busy
 * indicator stays on until the tab opens or validation fails.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditSelectedRowListener implements ActionListener {
	EditSelectedRowListener(TimeAccountPanel4 timeaccountpanel4, JTable jtable, String entityType) {
		this.owner = timeaccountpanel4;
		this.table = jtable;
		this.entityType = entityType;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		int ai[] = table.getSelectedRows();
		// With no row or several rows selected, the action does nothing.
		if (ai.length != 1)
			return;
		DataRow dataRow = (DataRow) owner.tableModel.getRow(ai[0]);
		if (owner.callbacks == null) {
			try {
				// A failing row has its errors reported and shown, and no dialog opens.
				TableDispatcher.validateRow(entityType, dataRow);
			} catch (AppException e) {
				owner.context.reportError(e);
				owner.context.showErrors();
				return;
			}
			
			AssignmentDialog editdialog = new AssignmentDialog(owner.context, TimeAccountPanel4.tableName, dataRow, new ItemSelectedCallback(this), owner.record.getIndex());
			editdialog.setVisible(true);
			owner.repaint();
		} else {
			// If validation below fails, showNormal is called before returning.
			owner.showBusy();
			// rows already known to the selector are taken without validation
			if (owner.callbacks.hasTab(dataRow))
				;
			else
				try {
					TableDispatcher.validateRow(entityType, dataRow);
				} catch (AppException e) {
					owner.context.reportError(e);
					owner.context.showErrors();
					owner.showNormal();
					return;
				}
			owner.callbacks.openTab(dataRow);
			owner.showNormal();
		}
	}

	final JTable table;
	final TimeAccountPanel4 owner;
	final String entityType;
}
