/*
 * Deletes the rows selected in a TimeAccountPanel4's table once the user confirms. Selected
 * indices are mapped to DataRows through the owner's table model and described together in one
 * yes/no dialog. On a yes they are passed with the entity type to RecordActions.deleteAll, and on
 * success the table is refilled up to its row limit.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteSelectedRowsListener implements ActionListener {
	DeleteSelectedRowsListener(TimeAccountPanel4 av1, JTable jtable, String entityType) {
		this.owner = av1;
		this.table = jtable;
		this.entityType = entityType;
	}

	@Override
	public void actionPerformed(ActionEvent actionevent) {
		int ai[] = table.getSelectedRows();
		if (ai.length == 0) {
			owner.context.showMessage(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
		} else {
			List list = new ArrayList();
			String s = "";
			for (int i = 0; i < ai.length; i++) {
				int iCurrentRow = ai[i];
				DataRow row = (DataRow) owner.tableModel.getRow(iCurrentRow);
				// A null row is left out of both the deletion list and the dialog text.
				if (row == null) {
					continue;
				}

				list.add(row);
				s = s + "\n" + owner.describe(row);
			}

			String s1 = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
			int result = owner.context.showConfirmDialog(null, s1 + "\n" + s, owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
			owner.repaint();
			// A yes answer returns 0, the same value as OK_OPTION; a no, or closing the dialog,
			// returns early without deleting.
			if (result != JOptionPane.OK_OPTION) {
				return;
			}

			if (RecordActions.deleteAll(entityType, list, owner.callbacks)) {
				owner.fillTable(null, TimeAccountPanel4.rowLimit);
			}
		}
	}

	final JTable table;
	final TimeAccountPanel4 owner;
	final String entityType;
}
