/*
 * Takes the record returned by an edit dialog, passes it to refreshTable on the owner listener's
 * own owner, then gives focus back to that listener's table.
 */
package obviza.booking.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class ItemSelectedCallback implements ResultListener {
	final EditSelectedRowListener owner;    
	ItemSelectedCallback(EditSelectedRowListener owner) {
    	this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
	    owner.owner.refreshTable((DataRow) result);
	    owner.table.requestFocus(); // reselect
	 }
}
