package obviza.booking.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * Applies a dialog result as the row filter of the listener's owner, then refocuses the table; the
 * result must be a DataRow or null for the cast to pass.
 */
class EditCallback implements ResultListener {
    final BookingRowActionListener listener;

    EditCallback(BookingRowActionListener listener) {
        this.listener = listener;
    }

    @Override
	public void onResult(Object result) {
        this.listener.owner.setFilter((DataRow) result);
        this.listener.table.requestFocus();
    }
}
