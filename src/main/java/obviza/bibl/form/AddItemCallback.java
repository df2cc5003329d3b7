package obviza.bibl.form;

import obviza.ui2.ResultListener;

/**
 * Reloads the items with row limit -1, keeping the current shelf and text filters, then focuses
 * the item table.
 */
class AddItemCallback implements ResultListener {
    final AddItemListener caller;

    AddItemCallback(AddItemListener caller) {
        this.caller = caller;
    }

    @Override
    public void onResult(Object parameter) {
        caller.panel.loadItems(null, -1);
        caller.table.requestFocus();
    }
}
