/*
 * Deletes the column rows selected in the owner's table once the user confirms a list of them. It
 * then refills the column table with rowLimit when RecordActions.deleteAll reports success.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.h.records.RecordActions;
import obviza.core.DataRow;
import obviza.db.mapping.TableFactory;

class DeleteRowsAction implements ActionListener {

	final DocumentTypeDialog owner;
	final JTable table;
	final String name;

	DeleteRowsAction(final DocumentTypeDialog owner, final JTable table, final String name) {
		this.owner = owner;
		this.table = table;
		this.name = name;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// Get selected rows
		final int[] indexes = table.getSelectedRows();
		if (indexes.length == 0) {
			owner.context.showMessage(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		final List<DataRow> elements = new ArrayList<DataRow>();
		// Generate msg to confirm deletion
		String msg = "";
		// Rows whose model entry is null are left out of both the delete list and the message.
		// Each line gets a leading newline, so rows A and B give "\nA\nB". Because the prompt is
		// followed by "\n", one blank line appears between the prompt and the list.
		for (int i = 0; i < indexes.length; i++) {
			final int row = indexes[i];
			final DataRow p = (DataRow) owner.columnTableModel.getRow(row);
			if (p != null) {
				elements.add(p);
				final String entry = TableFactory.create(owner.context, DocumentTypeDialog.columnsDictionaryName)
						.formatValue(p, DocumentTypeDialog.columnDescriptionKey);
				msg += "\n" + entry;
			}
		}
		String msg2 = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		final int res = owner.context.showConfirmDialog(null, msg2 + "\n" + msg, owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		// The repaint runs whether or not the user confirmed.
		owner.repaint();
		if (res != JOptionPane.YES_OPTION)
			return;
		// Delete
		if (RecordActions.deleteAll(name, elements, owner.formHelper))
			owner.fillColumnTable(null, DocumentTypeDialog.rowLimit);
	}
}
