/*
 * Deletes the categories behind the selected table rows after a confirmation that lists their
 * labels. The records go through RecordActions.deleteAll with the panel's callbacks. Only when
 * that reports success does the panel reload, and then, for each deleted category, the rows of the
 * prefixed dict_subkat_biblitem table whose kat equals its label are deleted. A failing
 * subcategory delete is shown, and the loop goes on with the next category.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.Database;
import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteListener implements ActionListener {
	final JTable table;
	final String tableName;
	final CategoryPanel owner;

	DeleteListener(CategoryPanel owner, JTable table, String tn) {
		this.owner = owner;
		this.table = table;
		this.tableName = tn;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int nums[] = table.getSelectedRows();
		// With no selection, an error is shown and nothing is deleted.
		if (nums.length == 0) {
			owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List h = new ArrayList();
		// 1- Die Datensaetze finden, die zu den Zeilen gehoeren
		String ref = "";
		for (int i = 0; i < nums.length; i++) {
			int r = nums[i];
			DataRow item = (DataRow) owner.model.getRow(r);
			// Rows the model returns as null are left out of both the delete list and the message.
			if (item != null) {
				h.add(item);
				// ref gets one label per line; for example, rows A and B give a line break, A, a
				// line break, B.
				ref = ref + "\n" + owner.getRowLabel(item);
			}
		}

		int option = owner.context.askConfirmation(null,
			"Wollen Sie wirklich die Kategorie(n) mit den antsprechenden Subkategorien löschen?"
				+ "\n" + ref,

			owner.context.translate("bestaetigung"),
			JOptionPane.YES_NO_OPTION);
		owner.repaint();
		// Any answer other than YES_OPTION cancels the delete.
		if (option != JOptionPane.YES_OPTION) {
			return;
		}
		// 1- Löscht die ausgewählten Kategorien
		if (RecordActions.deleteAll(tableName, h, owner.handler)) {
			// Recordset neu laden
			owner.load( null, CategoryPanel.limit);
		} else {
			return;
		}

		// 2- Löscht die entsprechenden Subkategorien
		for (Object aH : h) {
			DataRow item = (DataRow) aH;
			// The label is read from each deleted item and, with its single quotes doubled,
			// becomes the kat value to match.
			String e0 = owner.getRowLabel(item);
			try {
				Database.executeUpdate(owner.context,
					"delete from " + owner.context.getTablePrefix() + "dict_subkat_biblitem where kat='"
						+ String.valueOf(e0).replace("'", "''") + "'");
			} catch (AppException e) {
				owner.context.showException(e);
			}
		}
	}
}
