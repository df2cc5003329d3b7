package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback5 implements ResultListener {
	final AddActionListener4 listener;

	AddCallback5(AddActionListener4 listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(Object row) {
		// In entry-dialog mode the dictionaries for this table are reloaded and the new row goes
		// to the dialog; the table is not refreshed.
		if (listener.panel.editDialog != null) {
			TableDispatcher.reloadDicts(StatusPanel.tableName);
			listener.panel.editDialog.applyValue(row);
			return;
		}
		listener.panel.applyFilter((DataRow) row);
		listener.table.requestFocus();
	}
}
