package obviza.user.form;

import obviza.ui2.ResultListener;

class NewUserCallback implements ResultListener {
	final NewUserActionListener listener;

	NewUserCallback( NewUserActionListener listener) {
		this.listener = listener;
	}

	// Methoden
	@Override
	public void onResult( Object obj) {
		// Reloads with limit -1 instead of rowLimit, keeping the current filters, then refocuses
		// the table.
		listener.panel.refresh( null, -1);
		listener.table.requestFocus();
	}
}
