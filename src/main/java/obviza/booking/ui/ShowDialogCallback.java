package obviza.booking.ui;

import obviza.ui2.ResultListener;

class ShowDialogCallback implements ResultListener {
    final ShowDialogListener owner;

    ShowDialogCallback(final ShowDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(final Object lastResult) {
        // Reloads with -1 instead of the row limit, then refocuses the table.
        this.owner.owner.loadRows(null, -1);
        this.owner.table.requestFocus();
    }
}
