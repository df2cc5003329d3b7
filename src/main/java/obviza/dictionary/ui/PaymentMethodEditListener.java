/*
 * Opens the single selected row for editing, either in a PaymentMethodDialog or, once a handler is
 * bound, in a tab. The row is checked with TableDispatcher.validateRow before opening, and a
 * failure shows the exception and stops.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class PaymentMethodEditListener implements ActionListener {

	final JTable table;

	final String dictName;

	final PaymentMethodPanel panel;

	PaymentMethodEditListener(PaymentMethodPanel panel, JTable table, String dictName) {
		this.panel = panel;
		this.table = table;
		this.dictName = dictName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nur bei genau einer ausgewählten Zeile ändern
		int[] rows = table.getSelectedRows();
		// When zero or several rows are selected, nothing happens and no message appears.
		if (rows.length != 1) {
			return;
		}
		// Ausgewählte Zeile ermitteln
		DataRow doc = (DataRow) panel.model.getRow(rows[0]);
		if (panel.handler == null) {
			try {
				TableDispatcher.validateRow(dictName, doc);
			} catch (AppException e1) {
				panel.translator.showException(e1);
				panel.translator.resetCursor();
				return;
			}
			// Eigentlicher Editdialog
			new PaymentMethodDialog(panel.translator, PaymentMethodPanel.dictionaryName, doc, new PaymentMethodEditCallback(this)).setVisible(true);
			panel.repaint();
		} else {
			panel.showBusy();
			// Darf die Zeile geändert werden? Wenn nein, Grund als Fehlermeldung anzeigen.
			if (!panel.handler.hasTab(doc)) {
				try {
					TableDispatcher.validateRow(dictName, doc);
				} catch (AppException e1) {
					panel.translator.showException(e1);
					// Ends the busy state started above before returning.
					panel.hideBusy();
					return;
				}
			}
			panel.handler.openTab(doc);
			panel.hideBusy();
		}
	}
}
