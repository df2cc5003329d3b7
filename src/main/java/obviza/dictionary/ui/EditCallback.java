/*
 * Once the edit dialog returns, rebuilds the panel's filter, reloads the table and puts focus back
 * on it.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

	final DictionaryEditListener editListener;

	EditCallback(DictionaryEditListener editListener) {
		this.editListener = editListener;

	}

	@Override
	public void onResult(Object o) {

		editListener.panel.applyFilter((DataRow) o);
		editListener.table.requestFocus();

	}
}
