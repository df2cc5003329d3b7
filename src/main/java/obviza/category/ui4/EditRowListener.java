/*
 * Edit action that acts only when exactly one row is selected. Without callbacks it validates the
 * row and opens it in an EntryEditDialog, and EditRowCallback reapplies the filter afterwards.
 * With callbacks it opens the row as a tab, validating first only when no tab for that row exists
 * yet.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.role.ui.EntryEditDialog;

class EditRowListener implements ActionListener {
	final JTable table;
	final String tableName;
	final BookCoverPanel owner;
	EditRowListener(BookCoverPanel c, JTable table, String tn) {
		this.owner = c;  this.table = table;  this.tableName = tn;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int nums[] = table.getSelectedRows();
		if (nums.length != 1) {
			return;
		}
		DataRow item = (DataRow) owner.model.getRow(nums[0]);
		if (owner.callbacks == null) {
			try {
				TableDispatcher.validateRow(tableName, item);
			} catch (AppException e) {
				owner.context.showException(e);
				owner.context.resetCursor();
				return;
			}
			EntryEditDialog dlg = new EntryEditDialog(owner.context, BookCoverPanel.dictionaryTable, item, new EditRowCallback(this));
			dlg.setVisible(true);
			owner.repaint();
		} else {
			owner.showBusy();
			if (!owner.callbacks.hasTab(item)) {
				try {
					TableDispatcher.validateRow(tableName, item);
				} catch (AppException e) {
					owner.context.showException(e);
					// Clears the wait cursor set by showBusy, since the early return skips the
					// later hideBusy.
					owner.hideBusy();
					return;
				}
			}
			owner.callbacks.openTab(item);
			owner.hideBusy();
		}
	}
}
