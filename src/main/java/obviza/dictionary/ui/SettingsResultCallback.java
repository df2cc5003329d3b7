/*
 * On a limit dialog result, reloads with the current filters and a limit of -1, then refocuses the
 * table.
 */
package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

class SettingsResultCallback implements ResultListener {

	final SettingsActionListener2 listener;

	SettingsResultCallback(SettingsActionListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object obj) {
		listener.panel.reload(null, -1);
		listener.table.requestFocus();
	}
}
