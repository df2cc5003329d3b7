package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class SettingsCallback implements ResultListener {

	final SettingsAction owner;

	SettingsCallback(SettingsAction owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		// The result is not read; data reloads with limit -1, not rowLimit.
		this.owner.owner.loadData(null, -1);
		this.owner.table.requestFocus();
	}

}
