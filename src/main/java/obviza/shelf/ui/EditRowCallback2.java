/*
 * After an edit dialog returns, reapplies the panel's filters with the returned row, then focuses
 * the listener's table.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback2 implements ResultListener {

	final EditRowListener2 parent;

	EditRowCallback2(EditRowListener2 listener) {
		parent = listener;
	}

	@Override
	public void onResult(Object result) {
		parent.panel.applyFilters((DataRow) result);
		parent.table.requestFocus();
	}
}
