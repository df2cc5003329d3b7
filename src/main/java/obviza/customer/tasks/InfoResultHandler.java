/*
 * Ignores the value the limit dialog returns; any result triggers a full task reload and gives
 * focus back to the table.
 */
package obviza.customer.tasks;

import obviza.ui2.ResultListener;

class InfoResultHandler implements ResultListener {
	final InfoActionListener owner;

	InfoResultHandler(InfoActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		// -1 reloads without a row limit
		owner.panel.loadTasks(null, -1);
		owner.table.requestFocus();
	}
}
