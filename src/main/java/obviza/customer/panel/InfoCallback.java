package obviza.customer.panel;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener {
	final InfoListener infoListener;

	InfoCallback(InfoListener infoListener) {
		this.infoListener = infoListener;
	}

	@Override
	public void onResult(Object result) {
		// Ignores the result and reloads with limit -1 instead of rowLimit.
		infoListener.panel.reloadTable(null, -1);
		infoListener.table.requestFocus();
	}
}
