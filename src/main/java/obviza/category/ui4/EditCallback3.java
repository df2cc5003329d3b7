/*
 * Handles the edit dialog's result by reloading the panel's rows and returning focus to the table.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback3 implements ResultListener {
	final EditListener2 owner;
	EditCallback3(EditListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		owner.owner.applyFilter((DataRow)o);
		owner.table.requestFocus();
	}
}
