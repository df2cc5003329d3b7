/*
 * Receives the row from the new-customer dialog: in chooser mode it reloads dictionaries and hands
 * the row to the selector; otherwise it refilters the list.
 */
package obviza.customer.panel;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {
	final AddListener3 addListener;

	AddCallback(AddListener3 addListener) {
		this.addListener = addListener;
	}

	@Override
	public void onResult(Object result) {
		if (addListener.panel.selector != null) {
			TableDispatcher.reloadDicts(addListener.panel.objectType);
			addListener.panel.selector.applyValue(result);
			return;
		}
		
		addListener.panel.applyFilter((DataRow) result);
		addListener.table.requestFocus();
	}
}
