/*
 * Receives the add dialog's result. If the panel has an edit dialog host, it reloads the table's
 * dictionaries and passes the value to that dialog; otherwise it reloads the panel's rows and
 * refocuses the table.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback3 implements ResultListener {
	final AddListener owner;
	AddCallback3(AddListener owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object o) {
		if (owner.owner.host !=null) {
			TableDispatcher.reloadDicts(CategoryPanel.tableName);
			owner.owner.host.applyValue(o);
		} else {
			// The cast requires the dialog to deliver a DataRow here.
			owner.owner.applyFilter((DataRow)o);
			owner.table.requestFocus();
		}
	}
}
