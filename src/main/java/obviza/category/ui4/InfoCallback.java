/*
 * Result listener that reloads the panel with limit -1 and refocuses its table.
 */
package obviza.category.ui4;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener {
	final InfoListener owner;
	InfoCallback(InfoListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		owner.owner.load(null, -1);
		owner.table.requestFocus();
	}
}
