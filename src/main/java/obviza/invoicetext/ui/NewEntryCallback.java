/*
 * Casts the dialog result to DataRow, has the action's owner load rows for it, then returns focus
 * to the action's table.
 */
package obviza.invoicetext.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class NewEntryCallback implements ResultListener {

	final NewEntryAction action;

	NewEntryCallback(NewEntryAction action) {
		this.action = action;
	}

	@Override
	public void onResult(Object value) {

		DataRow row = (DataRow) value;
		action.owner.loadRows(row);
		action.table.requestFocus();
	}
}
