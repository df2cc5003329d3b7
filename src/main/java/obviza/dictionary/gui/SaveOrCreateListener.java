/*
 * Starts creating a new record for the country panel. Without a selection handler, a modal
 * EditDialog opens with a record from newRecord and CreateCallback handles the result; otherwise
 * the handler opens such a record in a tab while the panel shows busy.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveOrCreateListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (outer.selectionHandler == null) {
				new EditDialog(outer.app, CountryPanel.tableName,
						outer.newRecord(), new CreateCallback(this)).setVisible(true);
				outer.repaint();
			} else {
				outer.showBusy();
				outer.selectionHandler.openTab(outer.newRecord());
				outer.hideBusy();
			}
		}

		final CountryPanel outer;
		final javax.swing.JTable table;

		SaveOrCreateListener(CountryPanel editor, javax.swing.JTable rowTable) {
			outer = editor;
			table = rowTable;
		}
	}
