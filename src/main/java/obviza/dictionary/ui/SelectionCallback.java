/*
 * Callback for the limit dialog that OpenSelectionListener opens: it ignores the result, refreshes
 * the owning panel with null and -1, then refocuses the table.
 */
package obviza.dictionary.ui;

import obviza.ui2.ResultListener;

class SelectionCallback implements ResultListener {

    final OpenSelectionListener parent;

    SelectionCallback(OpenSelectionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object paramObject) {
        parent.owner.refresh(null, -1);
        parent.table.requestFocus();
    }
}
