/*
 * Takes the edit dialog's result, casts it to DataRow, passes it to the panel's applyFilter and
 * gives focus back to the table.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

	final EditAction owner;

	EditCallback(final EditAction argOwner) {
		this.owner = argOwner;
	}

	@Override
	public void onResult(Object anObject) {
		owner.controller.applyFilter((DataRow) anObject);
		owner.table.requestFocus();
	}

}
