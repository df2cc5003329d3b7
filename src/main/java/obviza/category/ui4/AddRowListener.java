package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.role.ui.EntryEditDialog;

/**
 * Add button of the book cover list: without host callbacks a new CoverType opens in the cover
 * entry dialog, otherwise the host receives it.
 */
class AddRowListener implements ActionListener {
	final JTable table;
	final BookCoverPanel owner;
	AddRowListener(BookCoverPanel owner, JTable table) { this.owner = owner; this.table = table;  }

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (owner.callbacks == null) {
			EntryEditDialog dlg = new EntryEditDialog(owner.context, BookCoverPanel.dictionaryTable, owner.createRecord(), new AddRowCallback(this));
			dlg.setVisible(true);
			owner.repaint();
		} else {
			owner.showBusy();
			owner.callbacks.openTab(owner.createRecord());
			owner.hideBusy();
		}
	}
}
