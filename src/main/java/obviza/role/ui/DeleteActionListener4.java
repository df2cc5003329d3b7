package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener4 implements ActionListener {
	final JTable table;
	final String tableName;
	final StatusPanel panel;

	DeleteActionListener4(StatusPanel panel, JTable table, String tableName) {
		this.panel = panel;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int[] rows = table.getSelectedRows();
		if (rows.length == 0) {
			panel.appState.showError(panel.appState.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List<DataRow> entries = new ArrayList<>();
		// Each label is prefixed with a newline, so the confirmation lists one entry per line.
		String bezs = "";
		for (int row : rows) {
			DataRow entry = (DataRow) panel.model.getRow(row);
			// Rows the model returns as null are skipped; they appear neither in the message nor
			// in the list handed to deleteAll.
			if (entry == null)
				continue;
			entries.add(entry);
			bezs += "\n" + panel.getRowLabel(entry);
		}
		String msg = panel.appState.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int result = panel.appState
				.askConfirmation(null, msg + "\n" + bezs, panel.appState.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		panel.repaint();
		// Any answer other than yes cancels, and nothing is changed.
		if (result != JOptionPane.YES_OPTION)
			return;
		// The table reloads only when deleteAll reports success.
		if (RecordActions.deleteAll(tableName, entries, panel.callbacks)) {
			panel.load(null, StatusPanel.rowLimit);
		}
	}
}
