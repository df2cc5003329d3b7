package obviza.booking.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class DialogCallback implements
		ResultListener {
	final NewBookingListener parent;

	DialogCallback(NewBookingListener newBookingListener) {
		this.parent = newBookingListener;
	}

	
	@Override
	public void onResult(Object value) {
		if (parent.owner.editDialog!=null) {
			
			// Embedded in an edit dialog: reload the cached table data
			// and hand the value back to the dialog
			TableDispatcher.reloadDicts(TimeBookingPanel.tableName);

			parent.owner.editDialog.applyValue(value);
		}
		else {
			// Standalone use: reload with the current filter and return focus to the table.
			parent.owner.reloadData((DataRow)value);
			parent.table.requestFocus();
		}
	}
}
