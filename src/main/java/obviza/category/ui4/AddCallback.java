/*
 * Takes the row saved by the add dialog. If the owner has actions, the dictionaries for the
 * category table are reloaded and the result goes to applyValue; otherwise the owner refilters
 * with the row and the table regains focus.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

	final AddActionListener listener;

	AddCallback(AddActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		if (listener.owner.actions != null) {
			TableDispatcher.reloadDicts(CategoryPanel2.tableName);
			listener.owner.actions.applyValue(result);

		} else {
			listener.owner.applyFilter((DataRow) result);
			listener.table.requestFocus();
		}
	}
}
