package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * After a new country is saved: hands it to the picker dialog, or shows it in the list.
 */
class AddButtonCallback implements ResultListener {

	final AddButtonListener listener;

	AddButtonCallback(AddButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object result) {
		if (listener.panel.dataHandler != null) {
			TableDispatcher.reloadDicts(CountryPanel.tableName);
			listener.panel.dataHandler.applyValue(result);
		} else {
			listener.panel.applyFilter((DataRow) result);
			listener.table.requestFocus();
		}
	}
}
