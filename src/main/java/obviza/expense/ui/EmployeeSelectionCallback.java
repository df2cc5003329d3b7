/*
 * Receives the result of the assignment edit dialog, reloads the owner's employee table through
 * the listener, and returns keyboard focus to that table.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EmployeeSelectionCallback implements ResultListener{
	final AddEmployeeListener listener;
	EmployeeSelectionCallback(final AddEmployeeListener listener){
		this.listener = listener;
	}

	/**
	 * Reloads the employee table after an assignment was saved.
	 */
	@Override
	public void onResult(Object returnItem) {
		listener.owner.loadEmployees((DataRow)returnItem);
		listener.table.requestFocus();
	
}

}
