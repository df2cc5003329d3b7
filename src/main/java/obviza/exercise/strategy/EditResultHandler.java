/*
 * Reloads the step table with the row returned by the edit dialog and gives keyboard focus back to
 * the table.
 */
package obviza.exercise.strategy;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener {
	EditResultHandler(EditRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		this.listener.panel.reloadTable((DataRow) result);
		this.listener.table.requestFocus();
	}

	final EditRecordListener listener;
}
