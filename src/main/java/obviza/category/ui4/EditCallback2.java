/*
 * Takes the row saved by the edit dialog and calls SubcategoryPanel.applyFilter, which rebuilds
 * the conditions and reloads with that row, then refocuses the table.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2 implements ResultListener {

	final EditActionListener2 listener;

	EditCallback2(EditActionListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		listener.panel.applyFilter((DataRow) result);
		listener.table.requestFocus();
	}

}
