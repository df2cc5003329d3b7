/*
 * Opens a ColumnTemplateDialog for the single selected table row, but only while the owner has no
 * listener set and after TableDispatcher.validateRow accepts the row for the stored key.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditSelectedAction implements ActionListener {

	final JTable table;

	final String key;

	final InvoiceTypeDialog owner;

	EditSelectedAction(InvoiceTypeDialog owner, JTable table, String key) {
		this.owner = owner;
		this.table = table;
		this.key = key;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		int[] selectedRows = table.getSelectedRows();
		// Zero or several selected rows end the action at once, with no message.
		if (selectedRows.length != 1) {
			return;
		}
		int selectedRow = selectedRows[0];
		DataRow row = (DataRow) owner.tableModel.getRow(selectedRow);
		// With a listener present the selection is ignored: no validation runs and no dialog
		// opens.
		if (owner.listener == null) {

			try {
				TableDispatcher.validateRow(key, row);
			} catch (AppException ex) {
				// A failed validation is reported, the cursor is reset, and no dialog
				// opens.
				owner.appState.showException(ex);
				owner.appState.resetCursor();
				return;
			}

			/* Anzeigen */
			ColumnTemplateDialog pgSpaltenvorlageDialog = new ColumnTemplateDialog(owner.appState,
					InvoiceTypeDialog.columnDictTable, row, new SelectionCallbackAdapter(this));
			pgSpaltenvorlageDialog.setVisible(true);
			owner.repaint();
		}
	}
}
