/*
 * After an existing record is saved in EditDialog, filters the country panel to the returned row
 * and gives focus back to the table.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2 implements ResultListener {
		@Override
		public void onResult(Object value) {
			parent.outer.applyFilter((DataRow) value);
            parent.table.requestFocus();
		}

		final EditSelectedListener parent;

		EditCallback2(EditSelectedListener listener) {
			parent = listener;
		}
	}
