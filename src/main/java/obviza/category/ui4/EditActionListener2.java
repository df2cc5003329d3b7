/*
 * Opens the single selected row of a SubcategoryPanel for editing. With no bound selectionListener
 * it validates the row and opens a SubcategoryDialog that reports to EditCallback2; otherwise it
 * hands the row to selectionListener.editEntry under the busy cursor.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditActionListener2 implements ActionListener {

	final JTable table;

	final String category;

	final SubcategoryPanel panel;

	EditActionListener2(SubcategoryPanel panel, JTable table, String category) {
		this.panel = panel;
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
		DataRow entry = (DataRow) panel.model.getRow(indices[0]);
		if (panel.selectionListener == null) {
			try {
				// A row that fails validation shows the exception and resets the cursor, and it
				// never reaches the dialog.
				TableDispatcher.validateRow(category, entry);

			} catch (AppException ex) {
				panel.context.showException(ex);
				panel.context.resetCursor();
				return;
			}
			new SubcategoryDialog(panel.context, SubcategoryPanel.TABLE_NAME, entry, new EditCallback2(this))
					.setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			// Validation runs only when the listener reports it cannot edit the row; on failure
			// the busy state is cleared and editEntry is skipped.
			if (!panel.selectionListener.canEdit(entry)) {
				try {
					TableDispatcher.validateRow(category, entry);
				} catch (AppException ex) {
					panel.context.showException(ex);
					panel.hideBusy();
					return;
				}
			}
			panel.selectionListener.editEntry(entry);
			panel.hideBusy();
		}
	}
}
