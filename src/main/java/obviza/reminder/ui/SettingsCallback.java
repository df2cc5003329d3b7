package obviza.reminder.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {
	final SettingsActionListener listener;

	SettingsCallback(SettingsActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object obj) {
		// Reloads with limit -1. rowLimit itself stays unchanged here.
		listener.panel.refresh(null, -1);
		listener.table.requestFocus();
	}
}
