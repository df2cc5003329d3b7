package obviza.user.form;

import obviza.ui2.ResultListener;

class SettingsUserCallback implements ResultListener {
	final SettingsUserActionListener listener;

	SettingsUserCallback(SettingsUserActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object obj) {
		// Reloads with limit -1 instead of rowLimit, then refocuses the table.
		listener.panel.refresh(null, -1);
		listener.table.requestFocus();
	}
}
