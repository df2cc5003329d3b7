/*
 * Deletes the rows selected in the panel's table once the user confirms a list of their labels.
 * Each selected index is resolved to a row through the panel's model, and the labels are joined
 * one per line under the translated question. RecordActions.deleteAll then receives the rows
 * together with the panel's selection listener.
 */
package obviza.ui.items;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JOptionPane;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {

	final JTable table;
	final String tableName;
	final UnitPanel panel;

	DeleteListener(final UnitPanel panel, final JTable table, final String tableName) {
		this.panel = panel;
		this.table = table;
		this.tableName = tableName;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int selectedRows[] = this.table.getSelectedRows();
		if (selectedRows.length == 0) {
			this.panel.appContext.showError(this.panel.appContext.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List toDelete = new ArrayList();
		String toDeleteName = "";
		for (int i = 0; i < selectedRows.length; i++) {
			int rowIndex = selectedRows[i];
			DataRow record = (DataRow) this.panel.tableModel.getRow(rowIndex);
			// Rows the model returns as null are skipped, so they are neither deleted nor shown in
			// the prompt.
			if (record != null) {
				toDelete.add(record);
				// For two rows labelled kg and m, the message is the question, an empty line, then
				// kg and m on their own lines.
				toDeleteName += "\n" + this.panel.getRowLabel(record);
			}
		}
		String question = this.panel.appContext.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int n = this.panel.appContext.askConfirmation(null, question + "\n" + toDeleteName, this.panel.appContext.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		this.panel.repaint();
		// Only YES goes on; any other answer, including closing the prompt, stops here.
		if (n != JOptionPane.YES_OPTION) {
			return;
		}
		if (RecordActions.deleteAll(this.tableName, toDelete, this.panel.selectionListener)) {
			// The list reloads only when deleteAll returns true, using the current filter.
			this.panel.reloadPage(null, UnitPanel.rowLimit);
		}
	}

}
