/*
 * Receives the record saved by a new-record EditDialog. If the panel has a data handler, it
 * reloads the dictionaries and hands the record to that handler; otherwise it filters the panel to
 * the record and gives focus back to the table.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class CreateCallback implements ResultListener {
		@Override
		public void onResult(Object result) {
			if (parent.outer.dataHandler != null) {
				TableDispatcher.reloadDicts(CountryPanel.tableName);
				parent.outer.dataHandler.applyValue(result);
			} else {
				parent.outer.applyFilter((DataRow) result);
				parent.table.requestFocus();
			}
		}

		final SaveOrCreateListener parent;

		CreateCallback(SaveOrCreateListener listener) {
			parent = listener;
		}
	}
