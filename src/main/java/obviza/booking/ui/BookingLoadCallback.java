/*
 * Applies a lookup result to the time entry dialog in the ui package. When the result is a single
 * row, it goes to loadBooking, which stores a TimeAccount's index in timeAccountId and selects or
 * adds its description in the account combo. A null result is ignored.
 */
package obviza.booking.ui;

import java.util.List;

import obviza.core.DataRow;
import obviza.dictionary.TimeAccount;
import obviza.ui2.ResultListener;
import obviza.ui3.CommonUtil;

class BookingLoadCallback implements ResultListener {
    final TimeEntryDialog panel;

    BookingLoadCallback(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    /**
     * Only a TimeAccount is applied, setting timeAccountId and the account combo. Any other row type
     * shows its class name instead.
     */
    private void loadBooking(final DataRow row) {
        if (row instanceof TimeAccount) {
            final TimeAccount timeAccount = (TimeAccount) row;
            this.panel.timeAccountId = timeAccount.getIndex();
            CommonUtil.selectOrAddItem(timeAccount.getDescription(), this.panel.timeAccountCombo);
        } else {
            this.panel.app.showMessage("CAST: " + row.getClass().toString());
        }
    }

    @Override
    public void onResult(final Object lastResult) {
        if (lastResult == null) {
            return;
        }
        if (lastResult instanceof DataRow) {
            final DataRow dataRow = (DataRow) lastResult;
            // The dialog's initialized flag is held false while the row is applied. It is set back
            // to true afterwards, even if it was false before this call, and it stays false if
            // loadBooking throws.
            this.panel.initialized = false;
            this.loadBooking(dataRow);
            this.panel.initialized = true;
        } else if (lastResult instanceof List) {
            for (final Object next : (List) lastResult) {
            }
        }
    }
}
