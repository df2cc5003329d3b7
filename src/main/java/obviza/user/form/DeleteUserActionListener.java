/*
 * Deletes users picked in the list table. It collects the model rows for the selected table rows
 * and lists their labels in one yes/no question. On yes it passes them, with the type code, to
 * RecordActions.deleteAll. The list reloads with the shared row limit only when that call returns
 * true.
 */
package obviza.user.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

/**
 * Delete button: deletes all selected users after a confirmation.
 */
class DeleteUserActionListener implements ActionListener {

	final JTable table;
	final String typeCode;
	final UserListPanel panel;

	DeleteUserActionListener(UserListPanel userListPanel, JTable table, String typeCode) {
		panel = userListPanel;
		this.table = table;
		this.typeCode = typeCode;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] rows = table.getSelectedRows(); // Zeilenummer in der Tabelle
		// With nothing selected, an error is shown and no question is asked.
		if (rows.length == 0) {
			panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List toDelete = new ArrayList();
		String texts = ""; // für Dsp-Box
		for (int i = 0; i < rows.length; i++) {
			DataRow rec = (DataRow) panel.model.getRow(rows[i]);
			// Rows the model returns as null are skipped, so the question lists only what will be
			// deleted.
			if (rec != null) {
				toDelete.add(rec);
				texts = texts + "\n" + panel.getRowLabel(rec);
			}
		}
		// Frage Anwender
		String msg = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int answer = panel.context.askConfirmation(null, msg + "\n" + texts, panel.context.translate("bestaetigung"),
				JOptionPane.YES_NO_OPTION);
		// Repaints once the modal question closes, whatever the answer.
		panel.repaint();
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}
		// Delete all records on list
		if (RecordActions.deleteAll(typeCode, toDelete, panel.parent)) {
			panel.refresh(null, UserListPanel.rowLimit);
		}
	}
}
