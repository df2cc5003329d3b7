/*
 * Opens the single selected PropertyPanel row for editing, either in a PropertyDialog whose
 * EditCallback reloads the list or, when the panel has a host, by selecting it there.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditAction implements ActionListener {

	final PropertyPanel owner;
	final JTable table;
	final String tableName;

	EditAction(PropertyPanel owner, JTable table, String tableName) {
		this.owner = owner;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int[] items = table.getSelectedRows();
		// Zero or several selected rows do nothing.
		if (items.length != 1) {
			return;
		}
		DataRow v = (DataRow) owner.tableModel.getRow(items[0]);
		if (owner.host == null) {

			try {
				TableDispatcher.validateRow(tableName, v);
			} catch (AppException e) {
				owner.session.showException(e);
				owner.session.resetCursor();
				return;
			}

			PropertyDialog d = new PropertyDialog(owner.session, PropertyPanel.dictTableName, v, new EditCallback(this));
			d.setVisible(true);
			owner.repaint();

		} else {

			owner.showBusy();
			// A row the host already has a tab for is selected without being validated again.
			if (!owner.host.hasTab(v)) {
				try {
					TableDispatcher.validateRow(tableName, v);
				} catch (AppException e) {
					owner.session.showException(e);
					// Clears the busy cursor before returning so the wait cursor does not stay on.
					owner.hideBusy();
					return;
				}
			}
			owner.host.select(v);
			owner.hideBusy();
		}
	}
}
