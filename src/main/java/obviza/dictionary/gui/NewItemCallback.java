/*
 * Handles a new entry's result. When the panel has a listener, the dictionaries for tableName are
 * reloaded and the result goes to applyValue. Otherwise it is cast to DataRow, applied through
 * applyFilter, and the table is refocused.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class NewItemCallback implements ResultListener {

	final NewItemAction owner;

	NewItemCallback(final NewItemAction argOwner) {
		this.owner = argOwner;
	}

	@Override
	public void onResult(Object anObject) {
		if (owner.controller.listener != null) {
			TableDispatcher.reloadDicts(RecordPanel.tableName);
			owner.controller.listener.applyValue(anObject);
		} else {
			owner.controller.applyFilter((DataRow) anObject);
			owner.table.requestFocus();
		}

	}

}
