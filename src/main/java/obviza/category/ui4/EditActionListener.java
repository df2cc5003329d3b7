/*
 * Opens the single selected row of a CategoryPanel2 for editing. Without a host it validates the
 * row through TableDispatcher and opens a SubcategoryDialog that reports to EditCallback; with a
 * host it hands the row to host.editEntry under the busy cursor.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener implements ActionListener {

	final JTable table;

	final String category;

	final CategoryPanel2 owner;

	EditActionListener(CategoryPanel2 owner, JTable table, String category) {
		this.owner = owner;
		this.table = table;
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] indices = table.getSelectedRows();
		// Exactly one selected row is required; no selection or several selected rows return
		// without a message.
		if (indices.length != 1) {
			return;
		}
		DataRow entry = (DataRow) owner.tableModel.getRow(indices[0]);
		if (owner.host == null) {
			try {
				// A row that fails validation shows the exception and resets the cursor, and it
				// never reaches the dialog.
				TableDispatcher.validateRow(category, entry);

			} catch (AppException ex) {
				owner.session.showException(ex);
				owner.session.resetCursor();
				return;
			}
			new SubcategoryDialog(owner.session, CategoryPanel2.tableName, entry, new EditCallback(this)).setVisible(true);
			owner.repaint();

		} else {
			owner.showBusy();

			// Validation runs only when the host reports it cannot edit the row; if validation
			// passes, editEntry is still called, and on failure the busy state is cleared before
			// returning.
			if (!owner.host.canEdit(entry)) {
				try {
					TableDispatcher.validateRow(category, entry);

				} catch (AppException ex) {
					owner.session.showException(ex);
					owner.hideBusy();
					return;
				}
			}
			owner.host.editEntry(entry);
			owner.hideBusy();
		}
	}
}
