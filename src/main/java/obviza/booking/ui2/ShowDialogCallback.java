/*
 * Reacts to a LimitDialog result by reloading BookingInvoicePanel with limit -1 and returning
 * focus to the table. The result value itself is not read.
 */
package obviza.booking.ui2;

import obviza.ui2.ResultListener;

class ShowDialogCallback implements ResultListener {
    final ShowDialogAction action;

    ShowDialogCallback(final ShowDialogAction action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        action.panel.loadData(null, -1);
        action.table.requestFocus();
    }
}
