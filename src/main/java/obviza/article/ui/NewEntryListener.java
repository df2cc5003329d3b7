/*
 * Handles the add button of a DiscountPanel. With no host callbacks bound, it opens ItemEditDialog
 * on a new DiscountRecord, and NewEntryCallback handles the result. Otherwise the fresh record
 * goes to the host while the wait cursor shows.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class NewEntryListener implements ActionListener{
    final JTable table;
    final DiscountPanel owner;
    NewEntryListener(DiscountPanel owner, JTable table) { this.owner = owner; this.table = table; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		if ( owner.callbacks == null ) {
			ItemEditDialog dialog = new ItemEditDialog( owner.app, DiscountPanel.tableName, owner.createEntity(),
							new NewEntryCallback(this) );
			dialog.setVisible( true );
			owner.repaint();
		} else {
			owner.showBusy();
			owner.callbacks.accept( owner.createEntity() );
			owner.hideBusy();
		}
	}
}
