/*
 * Lets the user choose how many rows the country panel loads; the callback then reloads the panel
 * and returns focus to the table.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.ui2.LimitDialog;

/**
 * Opens the LimitDialog with CountryPanel.rowLimit and reloads through SelectDialogCallback.
 */
class SelectDialogListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			new LimitDialog(outer.app, new SelectDialogCallback(this), CountryPanel.rowLimit)
					.setVisible(true);
             outer.repaint();
		}

		/**
		 * The only reader of this field is SelectDialogCallback, which uses it to give focus back
		 * to the table.
		 */
		final javax.swing.JTable table;
		final CountryPanel outer;

		SelectDialogListener(CountryPanel editor, javax.swing.JTable rowTable) {
			outer = editor;
			table = rowTable;
		}
	}
