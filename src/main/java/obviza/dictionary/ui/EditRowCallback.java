/*
 * The result listener for the editor opened by EditRowAction: it loads the edited row into the
 * owner's columns and refocuses the table.
 */
package obviza.dictionary.ui;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;

class EditRowCallback implements ResultListener {

	final EditRowAction parent;

	EditRowCallback(EditRowAction parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(final Object obj) {
		parent.owner.loadColumns((DataRow) obj);
		parent.table.requestFocus();
	}
}
