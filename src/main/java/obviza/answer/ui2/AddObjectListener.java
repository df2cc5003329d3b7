/*
 * Opens a newly created record in a detail tab through the panel's row callbacks, with the busy
 * cursor shown during the call; nothing happens until callbacks are bound.
 */
package obviza.answer.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import obviza.core.DataRow;

/** Listener that opens a new object. */
class AddObjectListener implements ActionListener {
	final TaskSetPanel owner;
	
	AddObjectListener(final TaskSetPanel owner) {
		this.owner = owner;
		
	}

    @Override
    public void actionPerformed(ActionEvent evt) {
	    if ( owner.rowActions != null ) {
	    	/** Call object. */
	    	owner.showBusy();
	        /* Create new object. */
	        DataRow rec = owner.createRecord();
	        owner.rowActions.openTab(rec);
	        owner.hideBusy();
	    }
	}
    
    
}
