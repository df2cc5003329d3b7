/*
 * Deletes the rows selected in a SubcategoryPanel after a yes/no confirmation that lists their
 * labels. The rows go with the category and the panel's selectionListener to
 * RecordActions.deleteAll.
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

class DeleteActionListener2 implements ActionListener {

	final JTable table;

	final String category;

	final SubcategoryPanel panel;

	DeleteActionListener2(SubcategoryPanel panel, JTable table, String category) {
		this.panel = panel;
		this.table = table;
		this.category = category;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int[] indices = table.getSelectedRows();
		// With no selection an error is shown and nothing is deleted.
		if (indices.length == 0) {
			panel.context.showError(panel.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List objects = new ArrayList();
		// Each label gets a leading newline, so labels A and B give \nA\nB, shown under the
		// question after a blank line.
		String message = "";
		for (int i = 0; i < indices.length; ++i) {
			int index = indices[i];
			DataRow entry = (DataRow) panel.model.getRow(index);
			// Null rows are left out of both the delete list and the message.
			if (entry != null) {
				objects.add(entry);
				message += "\n" + panel.getRowLabel(entry);
			}
		}
		String question = panel.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int option = panel.context.askConfirmation(null, question + "\n" + message,
				panel.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		panel.repaint();
		if (option != JOptionPane.YES_OPTION) {
			return;
		}
		// Rows reload with ROW_LIMIT only when deleteAll returns true. On false the table is left
		// unchanged.
		if (RecordActions.deleteAll(category, objects, panel.selectionListener)) {
			// loadRows reuses the filters from the last applyFilter, so the category and the
			// filter text still apply after the delete.
			panel.loadRows(null, SubcategoryPanel.ROW_LIMIT);
		}
	}
}
