/*
 * When the limit dialog reports, reloads the owner's rows with a limit of -1 without reading the
 * result, and refocuses the table.
 */
package obviza.category.ui4;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {

	final SettingsActionListener listener;

	SettingsCallback(SettingsActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		listener.owner.loadRows(null, -1);
		listener.table.requestFocus();
	}
}
