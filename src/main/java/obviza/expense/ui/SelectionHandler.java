/*
 * Receives selection changes from the panel's table, where wireListeners registers it, and keeps
 * the panel it was built for; valueChanged takes no action.
 */
package obviza.expense.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionHandler implements ListSelectionListener {
     final SpesenKostenstellePanel owner;

     /**
      * Creates SelectionHandler.
      */
     SelectionHandler(SpesenKostenstellePanel owner)
     {
         this.owner = owner;
     }
 
	@Override
	public void valueChanged(ListSelectionEvent event) {
	}

}
