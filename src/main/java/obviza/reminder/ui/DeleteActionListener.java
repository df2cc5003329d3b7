package obviza.reminder.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener implements ActionListener {
	@Override
	public void actionPerformed(ActionEvent e) {
		/*
		 * Lösche alle ausgewählten Zeilen
		 * 
		 */
		int[] rows = table.getSelectedRows(); // Zeilenummer in der Tabelle
		if (rows.length == 0) {
			panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List toDelete = new ArrayList();
		String texts = ""; // für Dsp-Box
		for (int i = 0; i < rows.length; i++) {
			int row = rows[i];
			// Selected indices go straight to the model. Null rows are skipped and not listed.
			DataRow rec = (DataRow) panel.model.getRow(row);
			if (rec != null) {
				toDelete.add(rec);
				texts = texts + "\n" + panel.getRowLabel(rec);
			}
		}
		// Frage Anwender
		String msg = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		// Each row appears on its own line via getRowLabel. If every row was null, the question is
		// still asked with an empty list.
		int answer = panel.context.askConfirmation(null, msg + "\n" + texts, panel.context.translate("bestaetigung"),
				JOptionPane.YES_NO_OPTION);
		panel.repaint();
		if (answer != JOptionPane.YES_OPTION) {
			return;
		}

		// Delete all records on list
		if (RecordActions.deleteAll(typeCode, toDelete, panel.parent)) {
			// Reloads only when deleteAll succeeds. It keeps the current filters but resets the
			// limit to rowLimit.
			panel.refresh(null, ReminderPanel.rowLimit);
		}
	}
	final JTable table;
	final String typeCode;
	final ReminderPanel panel;

	DeleteActionListener(ReminderPanel reminderPanel, JTable table, String typeCode) {
		this.panel = reminderPanel;
		this.table = table;
		this.typeCode = typeCode;
	}
}
