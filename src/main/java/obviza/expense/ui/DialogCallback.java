/*
 * After the limit dialog returns, reloads the owning panel with its current filters and refocuses
 * its table.
 */
package obviza.expense.ui;

import obviza.ui2.ResultListener;

class DialogCallback implements ResultListener {
    final SettingsListener parent;
	
	DialogCallback(SettingsListener settingsListener) {
		this.parent = settingsListener;
	}

	@Override
	public void onResult(Object result) {
		parent.owner.reload(null,-1);
		parent.table.requestFocus();		
	}
}
