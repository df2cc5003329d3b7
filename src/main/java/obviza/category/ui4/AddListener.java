/*
 * Handles the add button by handing a fresh BiblItemCategory to one of two places: a
 * CategoryDialog, whose result goes to AddCallback3, or, once callbacks are bound, a tab opened
 * between the busy and idle cursors.
 */
package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddListener implements ActionListener {
	final JTable table;
	final CategoryPanel owner;
	AddListener(CategoryPanel owner, JTable table) { this.owner = owner; this.table = table;  }

	@Override
	public void actionPerformed(ActionEvent evt) {
		// A null handler means bind() was never called, so the dialog path is taken.
		if (owner.handler == null) {
			CategoryDialog dlg = new CategoryDialog(owner.context, CategoryPanel.tableName, owner.createItem(), new AddCallback3(this));
			dlg.setVisible(true);
			owner.repaint();
		} else {
			owner.showBusy();
			owner.handler.openTab(owner.createItem());
			owner.hideBusy();
		}
	}
}
