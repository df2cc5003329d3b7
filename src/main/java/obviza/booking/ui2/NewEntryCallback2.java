package obviza.booking.ui2;

import obviza.ui2.ResultListener;

/**
 * Reloads the booking table once the limit dialog reports back, whatever result it returns.
 */
class NewEntryCallback2 implements ResultListener {
    final NewEntryAction2 action;

    NewEntryCallback2(NewEntryAction2 action) {
        this.action = action;
    }

    @Override
	public void onResult(Object result) {
        // Passes no filter row and a limit of -1 rather than the row limit.
        this.action.panel.reloadTable(null, -1);
        this.action.table.requestFocus();
    }
}
