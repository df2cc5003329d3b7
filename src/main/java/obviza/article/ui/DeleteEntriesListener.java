/*
 * Deletes the rows selected in a DiscountPanel table once the user confirms. Each selected row is
 * looked up in the panel's model and labelled for the confirmation text. The records and the
 * panel's host callbacks go to RecordActions.deleteAll. The panel reloads only when that call
 * returns true.
 */
package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteEntriesListener implements ActionListener {
    final JTable table;
    final String tableName;
    final DiscountPanel owner;
    DeleteEntriesListener(DiscountPanel owner, JTable table, String tableName) { this.owner = owner; this.table = table; this.tableName = tableName; }
	@Override
	public void actionPerformed( ActionEvent evt ) {

		// Get a list of selected rows indices
		int rows[] = table.getSelectedRows();
		// With nothing selected an error message is shown and no confirmation dialog opens.
		if ( rows.length == 0 ) {
			owner.app.showError( owner.app.translate( "bitte_waehlen_sie_eine_zeile_aus." ) );
			return;
		}

		// Build the list of objects to delete
		List records = new ArrayList<>();
		String objects = "";
		for ( int i = 0; i < rows.length; i++ ) {
			int iRow = rows[ i ];
			DataRow dataRow = (DataRow) owner.model.getRow( iRow );
			// A row the model cannot resolve is left out of both the delete list and the message.
			if ( dataRow == null ) {
                // Row not found
                continue;
			} else {
				records.add( dataRow );
				objects += "\n" + owner.getRowLabel( dataRow );
			}

		}

		// Ask if these objects should really be deleted
		String question = owner.app.translate( "wollen_sie_wirklich_folgende_objekte_loeschen" );
		// The label string starts with a newline, so a blank line separates the question from the
		// list: rows labelled A and B give the question, an empty line, A, then B.
		int confirm = owner.app.askConfirmation(
				null,
				question + "\n" + objects,
				owner.app.translate( "bestaetigung" ), JOptionPane.YES_NO_OPTION );
		owner.repaint();
		// Any answer other than YES_OPTION returns here and nothing is deleted.
		if ( confirm != JOptionPane.YES_OPTION ) {
			return;
		}

		// Delete objects
		boolean ok = RecordActions.deleteAll( tableName, records, owner.callbacks );
		if ( ok ) {
			owner.refreshRows( null, DiscountPanel.limit );
		}
	}
}
