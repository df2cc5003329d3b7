package obviza.shelf.ui;

import obviza.ui2.ResultListener;

class NewRowCallback implements ResultListener {

	final NewRowListener parent;

	NewRowCallback(NewRowListener listener) {
		parent = listener;
	}

	@Override
	public void onResult(Object result) {
		// Reloads with limit -1 instead of rowLimit, then refocuses the table.
		parent.panel.loadRows(null, -1);
		parent.table.requestFocus();
	}
}
