/*
 * Runs when the limit dialog opened by OpenDialogListener reports a result: it refills the panel's
 * table by calling fillTable with null and -1, then gives that listener's table keyboard focus
 * back.
 */
package obviza.booking.ui2;

import obviza.ui2.ResultListener;

class DialogClosedCallback implements ResultListener {
	      final OpenDialogListener openListener;
	      DialogClosedCallback(OpenDialogListener openListener) {
	  		this.openListener = openListener;
	  	}
		@Override
		public void onResult(Object result) {
	          // reload table
	          openListener.panel.fillTable(null, -1);
	          openListener.table.requestFocus(); // reselect
		}	    	
	    }
