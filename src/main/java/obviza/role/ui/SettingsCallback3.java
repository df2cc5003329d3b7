package obviza.role.ui;

import obviza.ui2.ResultListener;

class SettingsCallback3 implements ResultListener {
	final SettingsActionListener action;

	SettingsCallback3(SettingsActionListener action) {
		this.action = action;
	}

	@Override
	public void onResult(Object arg) {
		// -1 equals StatusPanel.rowLimit; the reload keeps the current filter list.
		action.panel.load(null, -1);
		action.table.requestFocus();
	}
}
