/*
 * Opens the column editor for a single selected column row, after checking that row against the
 * table named by name.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.db.mapping.TableFactory;

class EditRowAction implements ActionListener {

	final DocumentTypeDialog owner;
	final JTable table;
	final String name;

	EditRowAction(final DocumentTypeDialog owner, final JTable table, final String name) {
		this.owner = owner;
		this.table = table;
		this.name = name;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final int[] indexes = table.getSelectedRows();
		// Zero or several selected rows do nothing, and nothing happens either when the owner has
		// a formHelper.
		if (indexes.length != 1)
			return;
		final DataRow editorItem = (DataRow) owner.columnTableModel.getRow(indexes[0]);
		if (owner.formHelper == null) {
			// Check if column is still valid
			try {
				TableFactory.validateRow(name, editorItem);
			}
			catch (AppException exc) {
				// A row that fails the check is reported and the context data is reloaded, and no
				// editor opens.
				owner.context.showException(exc);
				owner.context.reloadData();
				return;
			}
			new RouteEditDialog(owner.context, DocumentTypeDialog.columnsDictionaryName, editorItem, new EditRowCallback(this))
					.setVisible(true);
			owner.repaint();
		}
	}

}
