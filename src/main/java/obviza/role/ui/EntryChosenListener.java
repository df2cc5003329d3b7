/*
 * Casts the result to DataRow, hands it to owner.owner.applyFilter and refocuses owner.table; any
 * other non-null result type throws ClassCastException.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EntryChosenListener implements ResultListener {
	
	final EditListener3 owner;
	
	EntryChosenListener (EditListener3  owner ) {
		this.owner = owner;
	}
	
	@Override
	 public void onResult ( Object result ) {
		owner.owner.applyFilter ( (DataRow) result );
		owner.table.requestFocus ();
	 }
}
