/*
 * Handles the edit button when exactly one row is selected. Without bound callbacks, it validates
 * the row and opens a CategoryDialog whose result goes to EditCallback3. With callbacks, it opens
 * the row in a tab between the busy and idle cursors.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditListener2 implements ActionListener {
	final JTable table;
	final String tableName;
	final CategoryPanel owner;
	EditListener2(CategoryPanel c, JTable table, String tn) {
		this.owner = c;  this.table = table;  this.tableName = tn;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int nums[] = table.getSelectedRows();
		// With no row or several rows selected, the button does nothing and shows no message.
		if (nums.length != 1) {
			return;
		}
		DataRow item = (DataRow) owner.model.getRow(nums[0]);
		if (owner.handler == null) {
			try {
				// If validation fails, the error is shown and the method returns before any dialog
				// opens.
				TableDispatcher.validateRow(tableName, item);
			} catch (AppException e) {
				owner.context.showException(e);
				owner.context.resetCursor();
				return;
			}

			// 1. Dialog anzeigen
			CategoryDialog dlg = new CategoryDialog(owner.context, CategoryPanel.tableName, item, new EditCallback3(this));
			dlg.setVisible(true);
			owner.repaint();
		} else {
			owner.showBusy();

			// Validation is skipped when the handler already has a tab for the item, so that tab
			// is opened without another check.
			if (!owner.handler.hasTab(item)) {
				try {
					TableDispatcher.validateRow(tableName, item);
				} catch (AppException e) {
					owner.context.showException(e);
					owner.hideBusy();
					return;
				}
			}
			owner.handler.openTab(item);
			owner.hideBusy();
		}
	}
}
