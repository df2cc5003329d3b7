/*
 * On the limit dialog's result, refreshes the DocumentPanel with its current filters and a limit
 * of -1, then refocuses the table.
 */
package obviza.customer.panel;

import obviza.ui2.ResultListener;

class TableSettingsDoneCallback implements ResultListener {
	TableSettingsDoneCallback(TableSettingsListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object o) {
		listener.panel.refresh(null, -1);
		listener.table.requestFocus();
	}

	final TableSettingsListener listener;
}
