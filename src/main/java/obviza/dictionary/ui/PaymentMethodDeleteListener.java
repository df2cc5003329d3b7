/*
 * Deletes the selected dictionary rows after a confirmation. The labels of the collected rows are
 * listed in the message, and on Yes the rows go with the panel's handler to
 * RecordActions.deleteAll.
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

class PaymentMethodDeleteListener implements ActionListener {

	final JTable table;

	final String dictName;

	final PaymentMethodPanel panel;

	PaymentMethodDeleteListener(PaymentMethodPanel panel, JTable table, String dictName) {
		this.panel = panel;
		this.table = table;
		this.dictName = dictName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Ausgewählte Zeilen ermitteln
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			panel.translator.showError(panel.translator.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List docs = new ArrayList();
		String info = "";
		for (int i = 0; i < rows.length; i++) {
			final int index = rows[i];
			DataRow doc = (DataRow) panel.model.getRow(index);
			// Rows the model returns as null are skipped, so they appear neither in the delete
			// list nor in the message.
			if (doc != null) {
				docs.add(doc);
				// Each label gets its own line, so for two rows info becomes newline, label one,
				// newline, label two.
				info = info + "\n" + panel.getRowLabel(doc);
			}
		}
		String msg = panel.translator.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int ask = panel.translator.askConfirmation(null, msg + "\n" + info, panel.translator.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		panel.repaint();
		// Answering No or closing the dialog aborts.
		if (ask != JOptionPane.YES_OPTION) {
			return;
		}
		// Reload only when deleteAll reports success.
		if (RecordActions.deleteAll(dictName, docs, panel.handler)) {
			// The reload keeps the current filters list and uses the shared rowLimit.
			panel.refresh(null, PaymentMethodPanel.rowLimit);
		}
	}
}
