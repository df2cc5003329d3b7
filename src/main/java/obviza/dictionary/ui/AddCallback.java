/*
 * Receives the value produced by the add dialog and routes it: to the chooser dialog when the
 * panel has one, otherwise into a table reload.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

	final AddListener addListener;

	AddCallback(AddListener addListener) {

		this.addListener = addListener;

	}

	/**
	 * Result handler for the "Add" dialog.
	 */
	@Override
	public void onResult(Object o) {

		if (this.addListener.panel.listener != null) {

			// TableDispatcher.reloadDicts runs before applyValue, so the dialog receives the value
			// only after that reload.
			TableDispatcher.reloadDicts(DictionaryPanel.dictName);

			this.addListener.panel.listener.applyValue(o);

			return;
		}

		// The cast requires o to be a DataRow or null; the filter is rebuilt from the field text
		// before the reload.
		this.addListener.panel.applyFilter((DataRow) o);
		this.addListener.table.requestFocus();

	}

}
