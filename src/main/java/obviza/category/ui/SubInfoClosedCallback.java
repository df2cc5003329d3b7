/*
 * When SubInfoListener's limit dialog closes, this reloads SubcategoryPanel with limit -1 and the
 * current filterClauses, then refocuses the table.
 */
package obviza.category.ui;

import obviza.ui2.ResultListener;

class SubInfoClosedCallback implements ResultListener {
    final SubInfoListener listener;

    SubInfoClosedCallback(SubInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object single) {
        listener.owner.loadRecords(null, -1);
        listener.table.requestFocus();
    }
}
