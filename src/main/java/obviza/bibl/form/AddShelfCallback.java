package obviza.bibl.form;

import obviza.ui2.ResultListener;

/**
 * Reloads the shelves with row limit -1, ignoring the dialog's parameter, then returns focus to
 * the shelf table.
 */
class AddShelfCallback implements ResultListener {
    final AddShelfListener caller;

    AddShelfCallback(AddShelfListener caller) {
        this.caller = caller;
    }

    @Override
    public void onResult(Object parameter) {
        caller.panel.loadShelves(null, -1);
        caller.table.requestFocus();
    }
}
