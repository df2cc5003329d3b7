/*
 * Opens the single selected task-set row in a detail tab; a row without an open tab is first
 * validated through TableDispatcher, and a validation failure is shown instead of opening the tab.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.core.AppException;
import obviza.core.DataRow;
import obviza.dictionary.DictionarySet;
import obviza.dict.TableDispatcher;

class EditObjectListener implements ActionListener {
	final TaskSetPanel owner;
	
	final JTable table;
	final String dictSet;
	
	EditObjectListener(final TaskSetPanel owner, JTable table, String dictSet) {
		this.owner = owner;
		this.table = table;
		this.dictSet = dictSet; 
	}
	
    @Override
    public void actionPerformed(ActionEvent evt) {
	    int[] rows = table.getSelectedRows();
    	
	    // Zero or several selected rows do nothing, without any message.
	    if ( rows.length != 1 ) {
	    	return;
	    } 
	    
	    DataRow rec = (DataRow)owner.tableModel.getRow(rows[0]);
	    DictionarySet set = (DictionarySet)rec ;
	    
	    if ( owner.rowActions != null ) {
	    	/** Call object. */
	    	owner.showBusy();
	        /** Refresh record before calling it. */
	        if (!owner.rowActions.hasTab(rec)) {
	        	try {
					TableDispatcher.validateRow(dictSet, rec);
				} catch (AppException e) {
	 				owner.context.showException(e);
					// The busy cursor must be reset on this early return too, because showBusy has
					// already run.
					owner.hideBusy();
					return;
				}
	        }
	        owner.rowActions.openTab(rec);
	        owner.hideBusy();
	    }
	}
}
