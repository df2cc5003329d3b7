/*
 * Result listener for the edit dialog: reapplies the panel's filter with the returned row, then
 * refocuses the table.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {
	final EditRowListener owner;
	EditRowCallback(EditRowListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		owner.owner.applyFilter((DataRow)o);
		owner.table.requestFocus();
	}
}
