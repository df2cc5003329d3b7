/*
 * Handles a delete command for the rows selected in the panel's table. It collects the selected
 * row objects, asks the user to confirm with one label per row, and passes the list with the key
 * to RecordActions.deleteAll. If every selected row is null, the confirmation still appears with
 * an empty list, and an empty list goes to deleteAll.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteAction implements ActionListener {

	final JTable table;
	final RecordPanel controller;
	final String key;
	
	DeleteAction(final RecordPanel argController, final JTable argTable, final String argKey) {
		this.controller = argController;
		this.table = argTable;
		this.key = argKey;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] indices = table.getSelectedRows();
		// With nothing selected, the action shows a translated error and stops before any
		// confirmation.
		if (indices.length == 0) {
			controller.app.showError(controller.app.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List objects = new ArrayList();
		// Each kept row adds a newline and its label, so rows A and B give "\nA\nB".
		String text = "";
		for (int i = 0; i < indices.length; i++) {
			int index = indices[i];
			DataRow account = (DataRow)controller.model.getRow(index);
			// Rows whose object is null are left out both of the list passed to deleteAll and of the
			// confirmation text.
			if (account != null) {
				objects.add(account);
				text = text + "\n" + controller.getRowLabel(account);
			}
		}
		// The message is the prompt, a newline, then text; since text starts with its own newline,
		// a blank line separates the prompt from the labels.
		int x = controller.app.askConfirmation(null,
				controller.app
						.translate("wollen_sie_wirklich_folgende_objekte_loeschen")
						+ "\n" + text, controller.app
						.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		// The repaint runs whatever the user answered.
		controller.repaint();
		// Any answer other than YES_OPTION ends the action with nothing deleted.
		if (x != JOptionPane.YES_OPTION) {
			return;
		}
		// The panel is refreshed only when deleteAll returns true.
		if (RecordActions.deleteAll(key, objects, controller.host)) {
			controller.refresh(null, RecordPanel.rowLimit);
		}
	}
}
