package obviza.booking.ui2;

import obviza.ui2.ResultListener;

class NewEntryCallback implements ResultListener {
    final NewEntryAction action;

    NewEntryCallback(final NewEntryAction action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        // Reloads with limit -1 instead of rowLimit. The result object itself is not used.
        action.panel.loadData(null, -1);
        action.table.requestFocus();
    }
}
