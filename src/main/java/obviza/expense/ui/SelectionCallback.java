/*
 * Stores a returned record as the owner's selected employee when it is a UserRecord; any other
 * DataRow is reported as an error naming its class, and null is ignored.
 */
package obviza.expense.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.UserRecord;
import obviza.ui2.ResultListener;

class SelectionCallback implements ResultListener {
	final CostCenterDialog owner;

	SelectionCallback(CostCenterDialog CostCenterDialog) {
		owner = CostCenterDialog;
	}

	private void applySelection(DataRow record) {
		if (record instanceof UserRecord) {
			owner.selectedEmployee = (UserRecord) record;
		} else {
			owner.context
					.showError("CAST: " + record.getClass().toString());
		}
	}

	@Override
	public void onResult(Object selected) {
		if (selected != null) {
			if (selected instanceof DataRow) {
				DataRow record = (DataRow) selected;
				// employeesLoaded is false while the selection is applied and true again
				// afterwards, even when an error was shown.
				owner.employeesLoaded = false;
				applySelection(record);
				owner.employeesLoaded = true;
			} else if (selected instanceof List) {
				List listRecords = (List) selected;
				for (Object o : listRecords) {

				}
			}
		}
	}
}
