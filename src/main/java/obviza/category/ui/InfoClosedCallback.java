package obviza.category.ui;

import obviza.ui2.ResultListener;

/**
 * Runs when the limit dialog closes. It reloads with a limit of -1 instead of rowLimit.
 */
class InfoClosedCallback implements ResultListener {
    final ShowInfoListener listener;

    InfoClosedCallback(ShowInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object _this) {
        listener.owner.loadRows(null, -1);
        listener.table.requestFocus();
    }
}
