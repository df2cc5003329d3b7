/*
 * After the limit dialog, reloads the AttributePanel with limit -1 and its current clauses, then
 * refocuses the table.
 */
package obviza.attribute.ui;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener {

	final InfoAction owner;

	InfoCallback(InfoAction owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		this.owner.panel.reload(null, -1);
		this.owner.table.requestFocus();
	}

}
