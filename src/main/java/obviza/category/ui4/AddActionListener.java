/*
 * Handles a CategoryPanel2 add button. Without a host it opens a SubcategoryDialog on a new entry
 * that reports to AddCallback; with a host it passes the new entry to host.editEntry between
 * showBusy and hideBusy.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddActionListener implements ActionListener {

	final JTable table;

	final CategoryPanel2 owner;

	AddActionListener(CategoryPanel2 owner, JTable table) {
		this.owner = owner;
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.host == null) {
			new SubcategoryDialog(owner.session, CategoryPanel2.tableName, owner.createEntry(), new AddCallback(this)).setVisible(true);
			owner.repaint();
		} else {
			owner.showBusy();
			owner.host.editEntry(owner.createEntry());
			owner.hideBusy();
		}
	}
}
