/*
 * The result listener for the RouteEditDialog opened by CreateEntryAction: it loads the edited row
 * into the owner's columns and puts focus back on the table.
 */
package obviza.dictionary.ui;

import obviza.ui2.ResultListener;
import obviza.core.DataRow;

class CreateEntryCallback implements ResultListener {

	final CreateEntryAction parent;

	CreateEntryCallback(CreateEntryAction parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(final Object obj) {
		// Update table
		parent.owner.loadColumns((DataRow) obj);
		// Apply focus on table
		parent.table.requestFocus();
	}
}
