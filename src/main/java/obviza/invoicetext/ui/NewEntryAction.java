/*
 * Creates a new entry for the owner. If the owner's row still has index 0, it is first saved, a
 * transaction lock is taken and the owner's resultListener receives the row. Then, when the owner
 * has no listener, the user picks a column in an EntryPickerDialog and a ColumnTemplateDialog
 * edits a record built from it.
 */
package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.settings2.TransactionLock;

class NewEntryAction implements ActionListener {

	final FormControl model;

	final JTable table;

	final InvoiceTypeDialog owner;

	NewEntryAction(InvoiceTypeDialog owner, FormControl model, JTable table) {
		this.owner = owner;
		this.model = model;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		/* Records speichern */
		if (owner.row.getIndex() == 0) {
			if (!RecordActions.save(owner.appState, model, owner.actionState,
					owner.row, owner.dialogKey, owner.editButton)) {
				// A failed save stops the whole action, so no lock is taken and no picker opens.
				return;
			}
			/* Transaktion sperren */
			try {
				// The lock reads the row index after save has run and replaces owner.actionState;
				// a lock failure shows the exception and skips the picker.
				owner.actionState = TransactionLock.lockTransaction(owner.appState, owner.dialogKey,
						owner.row.getIndex());
			} catch (AppException ex) {
				/* Fehler-Handling */
				owner.appState.showException(ex);
				return;
			}
			/* Savedata */
			owner.resultListener.onResult(owner.row);
		}

		/* Columnauswahl */
		if (owner.listener == null) {
			owner.customColumnsRadio.setSelected(true);
			EntryPickerDialog entryPickerDlg = new EntryPickerDialog();
			entryPickerDlg.setVisible(true);
			ColumnSpec column = entryPickerDlg.getSelected();
			if (column == null) {
				return;
			}
			DataRow row = owner.buildRecord(column);
			ColumnTemplateDialog pgSpaltenvorlageDialog = new ColumnTemplateDialog(owner.appState,
					InvoiceTypeDialog.columnDictTable, row, new NewEntryCallback(this));
			pgSpaltenvorlageDialog.setVisible(true);
			owner.repaint();
		}
	}
}
