package obviza.dictionary.gui;

import obviza.client.core.Persistable;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

	final EditAction owner;

	EditCallback(final EditAction argOwner) {
		this.owner = argOwner;
	}

	@Override
	public void accept(Object anObject) {
		// Passes the edited object to applyFilter, then returns focus to the table.
		owner.controller.applyFilter((Persistable) anObject);
		owner.table.requestFocus();
	}

}
