/*
 * Deletes the table's selected rows after a confirmation prompt that lists each row's label, then
 * reloads the panel up to its row limit if the deletion succeeds. An empty selection shows an
 * error and stops before any prompt.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteSelectedListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] array = table.getSelectedRows();
			if (array.length == 0) {
				outer.app.showError(outer.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
				return;
			}

			List rows = new ArrayList();
			String label = "";
			for (int i = 0; i < array.length; i++) {
				int row = array[i];
				DataRow value = (DataRow) outer.tableModel.getRow(row);
				// Selected rows whose model entry is null are skipped, so they neither appear in
				// the prompt nor reach deleteAll.
				if (value != null) {
					rows.add(value);
					// Each label is prefixed with a newline, so two rows A and B build "\nA\nB"
					// and appear one per line under the question.
					label += "\n" +outer.getRowLabel(value);
              }
			}
			String text = outer.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
			int answer = outer.app.askConfirmation(null, text + "\n" + label, outer.app.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
			outer.repaint();
			// Any answer other than yes cancels the delete.
			if (answer != JOptionPane.YES_OPTION)
				return;
			// The table is reloaded only when deleteAll reports success. On failure the rows stay as
			// they are on screen.
			boolean saved=RecordActions.deleteAll(tableName, rows, outer.selectionHandler);
			if(saved)
				outer.loadRows(null, CountryPanel.rowLimit);
		}

		final javax.swing.JTable table;
		final String tableName;
		final CountryPanel outer;

		DeleteSelectedListener(CountryPanel editor, javax.swing.JTable rowTable, String name) {
			outer = editor;
			table = rowTable;
			tableName = name;
		}
	}
