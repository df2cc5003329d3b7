/*
 * Opens the one selected discount row for editing. If the owner panel has no callbacks, the row is
 * validated first and then shown in an ItemEditDialog, whose result re-filters the panel on that
 * row. Otherwise the row goes to callbacks.openTab, wrapped in the panel's busy cursor.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class DiscountEditListener implements ActionListener {
    final JTable table;
    final String tableName;
    final DiscountPanel owner;
    DiscountEditListener(DiscountPanel owner, JTable table, String tableName) { this.owner = owner; this.table = table; this.tableName = tableName; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		// Acts only on exactly one selected row
		int rows[] = table.getSelectedRows();
		if ( rows.length != 1 ) {
			return;
		}
		DataRow dataRow = (DataRow) owner.model.getRow( rows[ 0 ] );
		if ( owner.callbacks == null ) {
			try {
				TableDispatcher.validateRow( tableName, dataRow );
			} catch ( AppException e ) {
				// A row that fails validation only shows the error and resets the cursor, and no
				// dialog opens.
				owner.app.showException( e );
				owner.app.resetCursor();
				return;
			}
			ItemEditDialog dialog = new ItemEditDialog( owner.app, tableName, dataRow, param -> {
				// Refresh data model
				owner.applyFilter( (DataRow)param );
				table.requestFocus();
			} );
			dialog.setVisible( true );
			owner.repaint();
		} else {
			owner.showBusy();
			owner.callbacks.openTab( dataRow );
			owner.hideBusy();
		}
	}
}
