/*
 * When the limit dialog reports, reloads the panel with its current filters and a limit of -1
 * without reading the result, and refocuses the table.
 */
package obviza.category.ui4;

import obviza.ui2.ResultListener;

class SettingsCallback2 implements ResultListener {

	final SettingsActionListener2 listener;

	SettingsCallback2(SettingsActionListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		listener.panel.loadRows(null, -1);
		listener.table.requestFocus();
	}
}
