package obviza.article.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dict.TableDispatcher;

class EditEntryListener implements ActionListener {
    final JTable table;
    final String tableName;
    final MailTemplatePanel owner;
    EditEntryListener(MailTemplatePanel owner, JTable table, String tableName) { this.owner = owner; this.table = table; this.tableName = tableName; }
	@Override
	public void actionPerformed( ActionEvent evt ) {
		int[] selectedRows = table.getSelectedRows();
		if ( selectedRows.length != 1 ) {
    		// A single row must be selected
    		return;
    	}
    	// A single row was selected
		DataRow dataRow = (DataRow) owner.model.getRow( selectedRows[ 0 ] );

		if ( owner.callbacks == null ) {
			// Check the entry before editing
    		try {
				TableDispatcher.validateRow( tableName, dataRow );
			} catch ( AppException ex ) {
				owner.app.showException( ex );
				owner.app.resetCursor();
				return;
			}
		} else {
			// Ask the host whether the record may be edited
			owner.showBusy();
			if ( owner.callbacks.canEdit( dataRow ) ) {
				// Continue
			} else {
	    		try {
					TableDispatcher.validateRow( tableName, dataRow );
				} catch ( AppException ex ) {
					owner.app.showException( ex );
					owner.hideBusy();
					return;
				}
			}
		}

		if ( owner.callbacks == null ) {
			// Use the default dialog edit mask
			MailTemplateDialog dialog = new MailTemplateDialog( owner.app,
            	MailTemplatePanel.dictionaryKey,
				dataRow,
            	new EditEntryCallback(this) );
			dialog.setVisible( true );
			owner.repaint();
		} else {
			// The host handles the editing
			owner.callbacks.accept( dataRow );
			owner.hideBusy();
		}
	}
}
