/*
 * Handles the row saved from the add dialog. In picker mode it reloads the dictionaries for
 * UnitPanel's table and applies the row to the entry dialog; otherwise it reloads the list and
 * refocuses the table.
 */
package obviza.ui.items;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

	final AddListener listener;

	AddCallback(final AddListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		if (this.listener.panel.pickListener != null) {
			TableDispatcher.reloadDicts(UnitPanel.tableName);
			this.listener.panel.pickListener.applyValue(result);
		} else {
			this.listener.panel.reload((DataRow) result);
			this.listener.table.requestFocus();
		}
	}

}
