/*
 * Refilters the list with the row the edit dialog returns, then gives focus back to the table.
 */
package obviza.customer.panel;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
	final EditListener3 editListener;

	EditCallback(EditListener3 editListener) {
		this.editListener = editListener;
	}

	@Override
	public void onResult(Object result) {
		editListener.panel.applyFilter((DataRow) result);
		editListener.table.requestFocus();
	}
}
