package obviza.booking.ui2;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Handles the entry dialog's result. If the panel holds a dialog of its own, booking dictionaries
 * are reloaded and the result is passed to that dialog; otherwise the result row becomes the
 * panel's filter.
 */
class DialogResultCallback implements ResultListener {
    final OpenDialogAction action;

    DialogResultCallback(OpenDialogAction action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        if (this.action.panel.dialog != null) {
            // Dictionaries are reloaded before the dialog gets the result, so it works on fresh
            // lookup data.
            TableDispatcher.reloadDicts(TimeBookingPanel.bookingTable);
            this.action.panel.dialog.onResult(result);
            return;
        }
        this.action.panel.setFilter((DataRow) result);
        this.action.table.requestFocus();
    }
}
