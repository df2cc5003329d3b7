/*
 * Opens the one selected DictionaryPanel row for editing. Without a selectionHandler it opens in a
 * modal CopayPeriodDialog; otherwise it opens through selectionHandler.open. The row is validated
 * against dictName first, but the handler path skips that check for a row whose tab already
 * exists.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class DictionaryEditListener implements ActionListener {

	final JTable table;

	final String dictName;

	final DictionaryPanel panel;

	DictionaryEditListener(DictionaryPanel panel, JTable table, String dictName) {
		this.panel = panel;
		this.table = table;
		this.dictName = dictName;

	}

	@Override
	public void actionPerformed(ActionEvent event) {

		int arr[] = this.table.getSelectedRows();

		// Any selection count other than one is ignored.
		if (arr.length != 1)
			return;

		int idx = arr[0];

		DataRow row = (DataRow) panel.model.getRow(idx);

		if (panel.selectionHandler == null) {

			try {

				TableDispatcher.validateRow(this.dictName, row);

			} catch (AppException e) {
				panel.messages.showException(e);
				panel.messages.resetCursor();
				return;
			}

			// The dialog gets the static DictionaryPanel.dictName, while validation used this
			// listener's dictName.
			CopayPeriodDialog utilDialog = new CopayPeriodDialog(panel.messages, DictionaryPanel.dictName, row,
					new EditCallback(this));
			utilDialog.setVisible(true);
			panel.repaint();
		} else {

			panel.showBusy();

			if (!panel.selectionHandler.hasTab(row)) {

				try {

					TableDispatcher.validateRow(this.dictName, row);

				} catch (AppException e) {
					panel.messages.showException(e);
					// hideBusy pairs with the showBusy above, so a failed check leaves no busy
					// state.
					panel.hideBusy();
					return;
				}

			}

			panel.selectionHandler.open(row);
			panel.hideBusy();
		}

	}
}
