/*
 * Deletes the rows selected in the table after one confirmation. It looks each selected index up
 * in the owner's model, keeps the non-null rows and lists their labels in the prompt. On a yes
 * answer it passes them to RecordActions.deleteAll and reloads the owner with its row limit.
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

class DeleteRowListener implements ActionListener {
	final JTable table;
	final String tableName;
	final BookCoverPanel owner;

	DeleteRowListener(BookCoverPanel owner, JTable table, String tn) {
		this.owner = owner;
		this.table = table;
		this.tableName = tn;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		int nums[] = table.getSelectedRows();
		if (nums.length == 0) {
			owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
			return;
		}
		List h = new ArrayList();
		String ref = "";
		for (int i = 0; i < nums.length; i++) {
			DataRow item = (DataRow) owner.model.getRow(nums[i]);
			// Null rows are neither deleted nor named, so a selection of only null rows still
			// prompts with an empty list.
			if (item != null) {
				h.add(item);
				ref = ref + "\n" + owner.getRowLabel(item);
			}
		}
		int option = owner.context.askConfirmation(null,
			owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + ref,
			owner.context.translate("bestaetigung"),
			JOptionPane.YES_NO_OPTION);
		owner.repaint();
		if (option != JOptionPane.YES_OPTION) {
			return;
		}
		// The reload happens only when deleteAll reports success.
		if (RecordActions.deleteAll(tableName, h, owner.callbacks)) {
			owner.load(null, BookCoverPanel.rowLimit);
		}
	}
}
