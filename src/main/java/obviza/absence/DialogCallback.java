/*
 * Reloads the balance panel with limit -1 once the limit dialog reports back, ignoring the result
 * object, then refocuses the table.
 */
package obviza.absence;

import obviza.ui2.ResultListener;

class DialogCallback implements ResultListener {
	final NewAbsenceAction action;

	DialogCallback(NewAbsenceAction action) {
		this.action = action;
	}

	@Override
	public void onResult(Object result) {
		action.panel.loadData(null, -1);
		action.table.requestFocus();
	}
}
