/*
 * Deletes the table's selected rows after confirmation: it gathers each selected row from the
 * panel's model with its label, asks the user to confirm the listed labels, and on yes deletes
 * them together and reloads the table with the static row limit.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {

	final JTable table;

	final String dictName;

	final DictionaryPanel panel;

	DeleteListener(DictionaryPanel panel, JTable table, String dictName) {
		this.panel = panel;
		this.table = table;
		this.dictName = dictName;

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		int arr[] = this.table.getSelectedRows();

		// With nothing selected, a translated error is shown and the method stops before any
		// dialog.
		if (arr.length == 0) {
			panel.messages
					.showError(panel.messages.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}

		List<DataRow> l = new ArrayList<DataRow>();
		String msg = ("");

		for (int i = 0; i < arr.length; i++) {

			int idx = arr[i];

			DataRow b_ = (DataRow) panel.model.getRow(idx);

			// Rows the model returns as null are skipped, so they appear neither in the delete
			// list nor in the message.
			if (b_ != null) {

				l.add(b_);
				msg += ("\n" + panel.getRowLabel(b_));
			}
		}

		String message = panel.messages.translate("wollen_sie_wirklich_folgende_objekte_loeschen");

		int answer = panel.messages.askConfirmation(
				null, message + "\n" + msg, panel.messages.translate("bestaetigung"),
				JOptionPane.YES_NO_OPTION);

		panel.repaint();

		// Any answer other than YES_OPTION cancels with nothing deleted.
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}

		// The table reloads only when deleteAll reports success; the selection handler is passed
		// along and may be null.
		if (RecordActions.deleteAll(this.dictName, l, panel.selectionHandler)) {
			panel.reloadTable(null, DictionaryPanel.rowLimit);
		}

	}
}
