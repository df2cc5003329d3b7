package obviza.category.ui4;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Info button of the book cover list: the row limit dialog; InfoCallback reloads the rows.
 */
class InfoListener implements ActionListener {
	final JTable table;
	final BookCoverPanel owner;
	InfoListener(BookCoverPanel owner, JTable table) { this.owner = owner; this.table = table;  }

	@Override
	public void actionPerformed(ActionEvent evt) {
		LimitDialog dlg = new LimitDialog(owner.context, new InfoCallback(this), BookCoverPanel.rowLimit);
		dlg.setVisible(true);
		owner.repaint();
	}
}
