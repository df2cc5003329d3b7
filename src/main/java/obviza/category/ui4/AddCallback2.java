/*
 * Takes the row saved by a SubcategoryPanel add dialog. With a filterHandler set, the dictionaries
 * for TABLE_NAME are reloaded and the result goes to its applyValue; otherwise applyFilter
 * rebuilds the conditions and reloads with the row, and the table regains focus.
 */
package obviza.category.ui4;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback2 implements ResultListener {

	final AddActionListener2 listener;

	AddCallback2(AddActionListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		if (listener.panel.filterHandler != null) {
			TableDispatcher.reloadDicts(SubcategoryPanel.TABLE_NAME);
			listener.panel.filterHandler.applyValue(result);

		} else {
			listener.panel.applyFilter((DataRow) result);
			listener.table.requestFocus();
		}
	}

}
