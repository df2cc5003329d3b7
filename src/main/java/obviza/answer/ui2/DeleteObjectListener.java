/*
 * Deletes the task-set rows selected in the table after the user confirms a list of their labels,
 * then reloads the table through TaskSetPanel.loadRows with the current filter clauses and row
 * limit.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.h.records.RecordActions;

class DeleteObjectListener implements ActionListener {
	final TaskSetPanel owner;
	
	final JTable table;
	final String dictSet;
	
	DeleteObjectListener(final TaskSetPanel owner, JTable table, String dictSet) {
		this.owner = owner;
		this.table = table;
		this.dictSet = dictSet; 
	}
	
    @Override
    public void actionPerformed(ActionEvent evt) {
    	boolean ok;
        /** Ask confirmation for deletion. */
   	    int[] rows = table.getSelectedRows();
    	
    	if ( rows.length == 0 ) {
    		owner.context.showError(owner.context.translate("bitte_waehlen_sie_eine_zeile_aus."));
    		return;
        }
    	
    	/* Check rows will be deleted. */
    	List<DataRow> recs = new ArrayList<DataRow>();
    	String msg = "";
    	for ( int i = 0; i < rows.length; i++) {
    		// Selected view indices go straight to the model; any row the model returns as null is
    		// left out of both the delete list and the confirmation message.
    		DataRow rec = (DataRow)owner.tableModel.getRow(rows[i]);
    		
    		/* No blank lines. */
    		if ( rec != null ) {
        		recs.add(rec);
    			msg += "\n"+owner.getRowLabel(rec);
    		}
    	}

    	/* Ask for deletion. */
    	String title = owner.context.translate("wollen_sie_wirklich_folgende_objekte_loeschen");
		int choice = owner.context.askConfirmation(null,
				title+"\n"+msg, owner.context.translate("bestaetigung"), JOptionPane.YES_NO_OPTION);
		owner.repaint();
		
		// In Swing OK_OPTION has the same value as YES_OPTION, so a Yes answer goes on to the
		// delete, while No or closing the dialog returns without change.
		if (choice != JOptionPane.OK_OPTION) {
			return;
		}
    	
		/* Delete. */
		ok = RecordActions.deleteAll(dictSet, recs, owner.rowActions);
		if ( ok ) {
			/* Aktualisieren der Tabellen. */
			owner.loadRows((DataRow)null, TaskSetPanel.rowLimit);
		}
	}
}
