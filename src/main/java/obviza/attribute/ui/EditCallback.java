/*
 * After the edit dialog saves, reloads the PropertyPanel list with the result row and refocuses
 * the table.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

	final EditAction owner;

	EditCallback(EditAction owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		this.owner.owner.reloadWithFilter((DataRow) result);
		this.owner.table.requestFocus();
	}

}
