/*
 * Deletes the rows selected in a CategoryPanel2. It collects them with their labels, asks for a
 * yes/no confirmation through the session, and hands the rows, the category and the owner's host
 * to RecordActions.deleteAll.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteActionListener implements ActionListener {

	final JTable table;

	final String category;

	final CategoryPanel2 owner;

	DeleteActionListener(CategoryPanel2 owner, JTable table, String category) {
		this.owner = owner;
		this.table = table;
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] indices = table.getSelectedRows();
		// With no selection an error is shown and nothing is deleted.
		if (indices.length == 0) {
			owner.session.showError(owner.session.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List objects = new ArrayList();
		// Each label gets a leading newline, so labels A and B give \nA\nB, and the dialog shows
		// the question, a blank line, then one label per line.
		String message = "";
		for (int i = 0; i < indices.length; ++i) {
			int index = indices[i];
			DataRow entry = (DataRow) owner.tableModel.getRow(index);
			// Null rows are left out of both the delete list and the message.
			if (entry != null) {
				objects.add(entry);
				message += "\n" + owner.getRowLabel(entry);
			}
		}
		String question = owner.session.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int option = owner.session.askConfirmation(null, question + "\n" + message, owner.session.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		owner.repaint();
		// Any answer other than YES_OPTION cancels the deletion.
		if (option != JOptionPane.YES_OPTION) {
			return;
		}
		// Rows reload with rowLimit only when deleteAll returns true. On false the table is left
		// unchanged.
		if (RecordActions.deleteAll(category, objects, owner.host)) {
			owner.loadRows(null, CategoryPanel2.rowLimit);
		}
	}
}
