/*
 * Receives the row saved by the create dialog. With a dialog helper, it reloads the table's
 * dictionaries and forwards the result there; otherwise it reloads the step table with that row
 * and refocuses it.
 */
package obviza.exercise.strategy;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class CreateResultHandler implements ResultListener {
	CreateResultHandler(CreateRecordListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		if (this.listener.panel.dialogHelper != null) {
			TableDispatcher.reloadDicts(StepDialog.tableName);
			this.listener.panel.dialogHelper.onResult(result);
			return;
		}

		this.listener.panel.reloadTable((DataRow) result);
		this.listener.table.requestFocus();
	}

	final CreateRecordListener listener;
}
