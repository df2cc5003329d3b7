package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

/**
 * Ignores the dialog's result and reloads with -1, not with CountryPanel.rowLimit.
 */
class SelectDialogCallback implements ResultListener {
		@Override
		public void onResult(Object value) {
			parent.outer.loadRows(null, -1);
			parent.table.requestFocus();
		}

		final SelectDialogListener parent;

		SelectDialogCallback(SelectDialogListener listener) {
			parent = listener;
		}
	}
