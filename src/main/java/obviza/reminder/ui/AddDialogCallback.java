/*
 * Receives the row produced by the add dialog. With an edit handler present it reloads the type's
 * dictionaries and hands the row over; otherwise it reloads the list and refocuses the table.
 */
package obviza.reminder.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddDialogCallback implements ResultListener {
	final AddActionListener listener;

	AddDialogCallback(AddActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object row) {
		if (listener.panel.handler != null) {
			TableDispatcher.reloadDicts(ReminderPanel.typeCode);
			listener.panel.handler.applyValue(row);
		} else {
			listener.panel.applyFilter((DataRow) row);
			listener.table.requestFocus();
		}
	}
}
