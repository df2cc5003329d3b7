/*
 * Reloads the owning StatePanel with row limit -1 and returns focus to its table once the limit
 * dialog reports a result.
 */
package obviza.role.ui;

import obviza.ui2.ResultListener;

class ReportCallback implements ResultListener {

    final ReportListener listener;

    ReportCallback(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object callbackData) {
        listener.panel.reload(null, -1);
        listener.table.requestFocus();
    }
}
