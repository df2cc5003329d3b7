/*
 * After the edit dialog saves, rebuilds the AttributePanel filter, reloads with the result row and
 * refocuses the table.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2 implements ResultListener {

	final EditAction2 owner;

	EditCallback2(EditAction2 owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		this.owner.panel.reloadWithFilter((DataRow) result);
		this.owner.table.requestFocus();
	}

}
