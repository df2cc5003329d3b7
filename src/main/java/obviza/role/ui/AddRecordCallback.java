/*
 * Runs when the LimitDialog opened by AddRecordListener reports back: reloads the PublisherPanel
 * through loadData(null, -1) and returns focus to its table.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class AddRecordCallback implements ResultListener {

    final AddRecordListener listener;

    AddRecordCallback(AddRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.owner.loadData(null, -1);
        listener.table.requestFocus();
    }
}
