package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

class SettingsResultCallback implements ResultListener {

	final SettingsActionListener2 listener;

	SettingsResultCallback(SettingsActionListener2 settingsactionlistener2) {
		listener = settingsactionlistener2;
	}

	@Override
	public void onResult(Object obj) {
		listener.panel.reload(null, -1);
		listener.table.requestFocus();
	}
}
