/*
 * Deletes the selected step rows after saving the current step and getting the user's
 * confirmation. The confirmation text lists each row's description, and the step table is
 * refreshed only when the deletion succeeds.
 */
package obviza.exercise.strategy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteRecordsListener implements ActionListener {
	DeleteRecordsListener(StepDialog panel, JTable table, String entityType) {
		this.panel = panel;
		this.table = table;
		this.entityType = entityType;
	}

	public void actionPerformed(ActionEvent event) {
		int[] selectedRows = this.table.getSelectedRows();
		// An empty selection only shows a message, and nothing is saved or deleted.
		if (selectedRows.length == 0) {
			this.panel.app.showMessage(this.panel.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}

		if (!this.panel.saveStep(true)) {
			return;
		}

		// Collects the rows to delete and builds the confirmation text in the same pass.
		List rows = new ArrayList();
		String description = "";

		for (int i = 0; i < selectedRows.length; ++i) {
			int rowIndex = selectedRows[i];
			DataRow row = (DataRow) this.panel.stepTableModel.getRow(rowIndex);
			// Null rows from the model are skipped, so they are neither deleted nor listed in the
			// message.
			if (row != null) {
				rows.add(row);
				// Each description is placed on its own line: two rows A and B give "\nA\nB",
				// which is appended below the question.
				description = description + "\n" + this.panel.describeStep(row);
			}
		}

		String message = this.panel.app.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		message = message + "\n" + description;
		String title = this.panel.app.translate("bestaetigung");
		int answer = this.panel.app.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);

		this.panel.repaint();
		// Only an OK answer proceeds; any other value cancels after the repaint.
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}

		// The table is reloaded only when deleteAll reports success.
		if (RecordActions.deleteAll(this.entityType, rows, this.panel.editorListener)) {
			this.panel.refreshTable((DataRow) null, StepDialog.rowLimit);
		}
	}

	final String entityType;
	final JTable table;
	final StepDialog panel;
}
