/*
 * Deletes the selected rows of a DocumentPanel table after the user confirms a list of their
 * labels, then refreshes the table with the panel's current filters.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteDocumentsListener
	implements ActionListener {
	DeleteDocumentsListener(
		DocumentPanel panel,
		JTable table,
		String tableName) {
		this.tableName = tableName;
		this.table = table;
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		int[] indexes = table.getSelectedRows();
		if (indexes.length == 0) {
			/* Bitte waehlen Sie eine Zeile aus. */
			panel.app.showError(
				panel.app.translate(
					"bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List v = new ArrayList();
		String sMessage = "";

		// Null rows are skipped, and each kept row adds one line, so two rows labelled A and B put
		// the lines A and B below the question.
		for (int i = 0; i < indexes.length; i++) {
			int row = indexes[i];
			DataRow bean = (DataRow)panel.tableModel.getRow(row);
			if (bean == null) {
				continue;
			}
			v.add(bean);
			sMessage += "\n" + panel.getRowLabel(bean);
		}
		/* Sollen diese Datensaetze wirklich geloescht werden ? */
		String s =
			panel.app.translate(
				"wollen_sie_wirklich_folgende_objekte_loeschen");
		int n =
			panel.app.askConfirmation(
				null,
				s + "\n" + sMessage,
				panel.app.translate("bestaetigung"),
				JOptionPane.YES_NO_OPTION);
		panel.repaint();

		if (n != JOptionPane.YES_OPTION) {
			return;
		}

		// The table is refreshed at rowLimit only when deleteAll reports success, and it reuses
		// the filter list built by the last reloadData.
		if (RecordActions.deleteAll(
			tableName,
			v,
			panel.listener)) {
			panel.refresh(
				null,
				DocumentPanel.rowLimit);
		}
	}

	final JTable table;
	final String tableName;
	final DocumentPanel panel;
}
