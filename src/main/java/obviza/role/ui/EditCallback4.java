package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback4 implements ResultListener {
	final EditActionListener4 action;

	EditCallback4(EditActionListener4 action) {
		this.action = action;
	}

	@Override
	public void onResult(Object evtSource) {
		// Reloads with the current filter text after the dialog returns, then gives the table
		// focus again.
		action.panel.applyFilter((DataRow) evtSource);
		action.table.requestFocus();
	}
}
