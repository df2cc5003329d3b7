/*
 * Takes the row saved by the edit dialog, calls the owner's applyFilter with it and gives focus
 * back to the table.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

	final EditActionListener listener;

	EditCallback(EditActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		listener.owner.applyFilter((DataRow) result);
		listener.table.requestFocus();
	}

}
