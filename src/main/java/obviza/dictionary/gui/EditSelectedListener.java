/*
 * Opens the single selected country row for editing. Without a selection handler, the row opens in
 * a modal EditDialog; with one, the handler opens it in a tab. The row is checked with
 * TableDispatcher.validateRow before opening, and an AppException shows the error, restores the
 * cursor and stops.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditSelectedListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			int[] array = table.getSelectedRows();
			// If zero rows or several rows are selected, nothing happens and no message is shown.
			if (array.length != 1)
				return;
			DataRow value = (DataRow) outer.tableModel.getRow(array[0]);
			if (outer.selectionHandler == null) {
				try {
					TableDispatcher.validateRow(tableName, value);
				} catch (AppException ae) {
				 outer.app.showException(ae);
					   outer.app.resetCursor();
					return;
				}
				// The dialog receives CountryPanel.tableName, not this listener's tableName field,
				// as its resource key.
				new EditDialog(outer.app, CountryPanel.tableName, value,
						new EditCallback2(this)).setVisible(true);
                outer.repaint();
			} else {
			 outer.showBusy();
				// Validation is skipped when the handler already has a tab for this row.
				if (!outer.selectionHandler.hasTab(value))
					try {
						TableDispatcher.validateRow(tableName, value);
					} catch (AppException ae) {
						outer.app.showException(ae);
						 outer.hideBusy();
                        return;
					}
                outer.selectionHandler.openTab(value);
				 outer.hideBusy();
			}
		}

		final javax.swing.JTable table;
		final String tableName;
		final CountryPanel outer;

		EditSelectedListener(CountryPanel editor, javax.swing.JTable rowTable, String name) {
			outer = editor;
			table = rowTable;
			tableName = name;
		}
	}
