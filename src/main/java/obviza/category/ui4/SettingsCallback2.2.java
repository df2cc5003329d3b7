package obviza.category.ui4;

import obviza.ui2.ResultListener;

class SettingsCallback2 implements ResultListener {
	final SettingsListener owner;
	SettingsCallback2(SettingsListener owner) {
		this.owner = owner;
	}

	@Override
	public void accept(Object o) {
		// Daten neu laden (Limit -1)
		owner.owner.load( null, -1);
		owner.table.requestFocus();
	}
}
