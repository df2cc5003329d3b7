package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddRowCallback implements ResultListener {
	final AddRowListener owner;
	AddRowCallback(AddRowListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		// In picker mode the new cover goes straight to the picker dialog.
		if (owner.owner.editDialog != null) {
			TableDispatcher.reloadDicts(BookCoverPanel.dictionaryTable);
			owner.owner.editDialog.applyValue(o);
		} else {
			owner.owner.applyFilter((DataRow)o);
			owner.table.requestFocus();
		}
	}
}
