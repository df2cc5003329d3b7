/*
 * Ignores the value it receives, reloads the owner's rows with arguments null and -1, then moves
 * focus back to the table.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {
    final AddRecordListener listener;

    AddResultCallback(AddRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object value) {
        listener.owner.loadRows(null, -1);
        listener.table.requestFocus();
    }
}
