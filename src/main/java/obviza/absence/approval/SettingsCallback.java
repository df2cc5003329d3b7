package obviza.absence.approval;

import obviza.ui2.ResultListener;

/**
 * Reacts when the limit dialog reports a result.
 */
class SettingsCallback implements ResultListener {
	final SettingsListener owner;

	SettingsCallback(SettingsListener listener) {
		owner = listener;
	}

	@Override
	public void onResult(Object result) {
		// Reloads with row limit -1 and the last built filters, then returns focus to the table.
		owner.owner.loadPage(null, -1);
		owner.table.requestFocus();
	}
}
