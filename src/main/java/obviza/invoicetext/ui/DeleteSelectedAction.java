package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.db.mapping.TableFactory;
import obviza.h.records.RecordActions;

class DeleteSelectedAction implements ActionListener {

	final JTable table;

	final String label;

	final InvoiceTypeDialog owner;

	DeleteSelectedAction(InvoiceTypeDialog owner, JTable table, String label) {
		this.owner = owner;
		this.table = table;
		this.label = label;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		int[] selectedRows = table.getSelectedRows();
		// With no row selected, an error text is logged and shown, and no confirmation is shown.
		if (selectedRows.length == 0) {
			String hint = owner.appState.translate("bitte_waehlen_sie_eine_zeile_aus.");
			owner.appState.logError(hint);
			owner.appState.showError(hint);
			return;
		}

		/* Bestätigungsdialog */
		List<DataRow> rows = new ArrayList<>();
		String liste = "";
		for (int i = 0; i < selectedRows.length; i++) {
			int selectedRow = selectedRows[i];
			DataRow row = (DataRow) owner.tableModel.getRow(selectedRow);
			// Null model rows are skipped, so they are neither listed nor passed on for deletion.
			if (row != null) {
				rows.add(row);
				// This local label shadows the field; deleteAll below still receives the field
				// passed to the constructor.
				String label = TableFactory.createFormatter(owner.appState, InvoiceTypeDialog.columnDictTable)
						.format(row, InvoiceTypeDialog.columnLabelKey);
				liste += "\n" + label;
			}
		}
		String msg = owner.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int result = owner.appState.askConfirmation(null, msg + "\n" + liste,
				owner.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		// The dialog repaints after the confirmation whatever the answer.
		owner.repaint();
		if (result != JOptionPane.YES_OPTION) {
			return;
		}

		/* Löschen Rows */
		if (RecordActions.deleteAll(label, rows, owner.listener)) {
			// The rows are reloaded only when deleteAll reports success.
			owner.reloadRows(null, InvoiceTypeDialog.rowLimit);
		}
	}
}
