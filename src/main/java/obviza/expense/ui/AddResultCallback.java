/*
 * Reacts to a limit dialog result by reloading the owner's employee table and refocusing the
 * table, ignoring the result object.
 */
package obviza.expense.ui;

import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {
	final AddAction action;

	AddResultCallback(AddAction addAction) {
		action = addAction;
	}

	@Override
	public void onResult(Object records) {
		action.owner.loadEmployeeTable(null, -1);
		action.table.requestFocus();
	}
}
