package obviza.article.ui2;

import obviza.ui2.ResultListener;

/**
 * Ignores the result and refreshes the table with -1 instead of rowLimit.
 */
class SelectResultCallback implements ResultListener {
    final SelectRowListener listener;

    SelectResultCallback(SelectRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        this.listener.dialog.refreshTable(null, -1);
        this.listener.table.requestFocus();
    }
}
