/*
 * Result callback for LimitDialog: it ignores the result, reloads the EntryListPanel rows with
 * null and -1, then refocuses the table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener
{
    final SettingsListener listener;


	SettingsCallback(SettingsListener listener)
    {
        this.listener = listener;
    }

    @Override
	public void onResult(Object result)
    {
        this.listener.panel.reloadRows(null, -1);
        this.listener.table.requestFocus();
    }
}
