/*
 * Result listener for the settings dialog: reloads the owner's panel without a limit and refocuses
 * its table.
 */
package obviza.category.ui4;

import obviza.ui2.ResultListener;

class SettingsCallback3 implements ResultListener {
	final SettingsListener owner;
	SettingsCallback3(SettingsListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		// Daten neu laden (Limit -1)
		owner.owner.load( null, -1);
		owner.table.requestFocus();
	}
}
