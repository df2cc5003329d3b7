/*
 * When the edit dialog reports its result, this callback passes it as a DataRow to the panel's
 * reloadData and then refocuses the booking table.
 */
package obviza.booking.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditBookingCallback implements ResultListener {
    final EditBookingListener owner;

    EditBookingCallback(final EditBookingListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Object lastResult) {
        this.owner.owner.reloadData((DataRow) lastResult);
        this.owner.table.requestFocus();
    }
}
