/*
 * Passes the returned record, cast to DataRow, to the owner's loadEmployees and then refocuses the
 * table.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {
	final TableEditAction action;

	EditResultCallback(TableEditAction tableEditAction) {
		action = tableEditAction;
	}

	@Override
	public void onResult(Object record) {
		action.owner.loadEmployees((DataRow) record);
		action.table.requestFocus();
	}
}
