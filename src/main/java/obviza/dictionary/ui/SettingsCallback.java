/*
 * When the row-limit dialog reports back, reloads the panel's table with limit -1 instead of the
 * static limit, then refocuses the table.
 */
package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {

	final SettingsListener settingsListener;

	SettingsCallback(SettingsListener settingsListener) {

		this.settingsListener = settingsListener;

	}

	@Override
	public void onResult(Object o) {
		this.settingsListener.panel.reloadTable(null, -1);
		this.settingsListener.table.requestFocus();
	}
}
