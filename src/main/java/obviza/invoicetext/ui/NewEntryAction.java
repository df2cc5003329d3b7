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

/**
 * Adds a column entry; a selected row with index 0 must first save and lock, and either failing
 * ends the action.
 */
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
		if (owner.selectedRow.getIndex() == 0) {
			if (!RecordActions.save(owner.session, model, owner.actionState,
					owner.selectedRow, owner.dialogKey, owner.editButton)) {
				return;
			}
			/* Transaktion sperren */
			try {
				// The lock result replaces owner.actionState; on an AppException the error is
				// handled and saveListener is not told.
				owner.actionState = TransactionLock.lockTransaction(owner.session, owner.dialogKey,
						owner.selectedRow.getIndex());
			} catch (AppException ex) {
				/* Fehler-Handling */
				owner.session.handle(ex);
				return;
			}
			/* Savedata */
			owner.saveListener.onResult(owner.selectedRow);
		}

		/* Columnauswahl */
		if (owner.listener == null) {
			// The custom-columns radio is selected before the picker opens, so it stays selected
			// even when no column is chosen.
			owner.customColumnsRadio.setSelected(true);
			EntryPickerDialog entryPickerDlg = new EntryPickerDialog();
			entryPickerDlg.setVisible(true);
			ColumnSpec column = entryPickerDlg.getSelected();
			// With no column chosen, no record is built and no template dialog opens.
			if (column == null) {
				return;
			}
			DataRow row = owner.buildRecord(column);
			ColumnTemplateDialog pgSpaltenvorlageDialog = new ColumnTemplateDialog(owner.session,
					InvoiceTypeDialog.columnDictTable, row, new NewEntryCallback(this));
			pgSpaltenvorlageDialog.setVisible(true);
			owner.repaint();
		}
	}
}
