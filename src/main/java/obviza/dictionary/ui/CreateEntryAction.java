/*
 * Adds a column entry to a document type. An unsaved type (id 0) is first saved, locked and
 * reported to the owner's saveListener. Then, if the owner has no formHelper, a picker dialog
 * yields a ColumnSpec, which becomes a new row edited in a RouteEditDialog. CreateEntryCallback
 * carries the edited row back into the owner's columns.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.h.records.FormControl;
import obviza.h.records.RecordActions;
import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.app.core.table.ColumnSpec;
import obviza.settings2.TransactionLock;

class CreateEntryAction implements ActionListener {

	final DocumentTypeDialog owner;
	final FormControl host;
	final JTable table;

	CreateEntryAction(final DocumentTypeDialog owner, final FormControl host, final JTable table) {
		this.owner = owner;
		this.host = host;
		this.table = table;
	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		// If the save or the lock fails, the method returns before saveListener is told and before
		// the picker opens.
		if (owner.documentType.getId() == 0) {
			// Save changes
			if (!RecordActions.save(owner.context, host, owner.binding, owner.documentType, owner.name, owner.changeButton))
				return;
			try {
				// The lock result replaces owner.binding, the value the save call above was given.
				owner.binding = TransactionLock.lockTransaction(owner.context, owner.name, owner.documentType.getId());
			}
			catch (AppException exc) {
				owner.context.showException(exc);
				return;
			}
			owner.saveListener.onResult(owner.documentType);
		}
		// Open picker
		if (owner.formHelper == null) {
			owner.customColumnsRadio.setSelected(true);
			final EntryPickerDialog editorDialog = new EntryPickerDialog();
			editorDialog.setVisible(true);
			final ColumnSpec item = editorDialog.getSelection();
			if (item == null)
				return;
			final DataRow rowItem = owner.buildDocumentType(item);
			new RouteEditDialog(owner.context, DocumentTypeDialog.columnsDictionaryName, rowItem, new CreateEntryCallback(this))
					.setVisible(true);
			owner.repaint();
		}
	}
}
