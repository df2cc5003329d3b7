/*
 * Handles a result by passing it, cast to DataRow, to refreshTable on the AddButtonListener's
 * owner. It then returns focus to that listener's table.
 */
package obviza.booking.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class SaveFocusCallback implements ResultListener {
	SaveFocusCallback(AddButtonListener aw1) {
		this.owner = aw1;
	}

	@Override
	public void onResult(Object object) {
		owner.owner.refreshTable((DataRow)object);
		owner.table.requestFocus();
	}

	final AddButtonListener owner;
}
