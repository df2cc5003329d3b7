/*
 * Opens a LimitDialog preset with DiscountPanel.limit. Its result makes the owner panel reload its
 * rows and gives the table back the focus.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class DiscountInfoListener implements ActionListener {
    final JTable table;
    final DiscountPanel owner;
    DiscountInfoListener(DiscountPanel owner, JTable table) { this.owner = owner; this.table = table; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		// Whatever the dialog returns, all rows are loaded
		new LimitDialog( owner.app, param -> {
			owner.refreshRows( null, -1 );
			table.requestFocus();
		}, DiscountPanel.limit ).setVisible( true );
		owner.repaint();
	}
}
