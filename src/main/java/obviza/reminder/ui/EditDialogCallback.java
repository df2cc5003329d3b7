/*
 * After the edit dialog returns, reloads the reminder list with the current search filter and the
 * returned row, then gives focus back to the table.
 */
package obviza.reminder.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditDialogCallback implements ResultListener {
	final EditActionListener listener;

	EditDialogCallback(EditActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object row) {
		listener.panel.applyFilter((DataRow) row);
		listener.table.requestFocus();
	}
}
