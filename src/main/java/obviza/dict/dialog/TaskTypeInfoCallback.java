/*
 * Reloads the owning action's panel with limit -1 and then refocuses its table, ignoring whatever
 * result the limit dialog passes.
 */
package obviza.dict.dialog;

import obviza.ui2.ResultListener;

/**
 * Reloads the PopupMenu without a row limit.
 */
class TaskTypeInfoCallback implements ResultListener {

    final TaskTypeInfoAction listener;

    TaskTypeInfoCallback(TaskTypeInfoAction listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.loadRows(null, -1);
        listener.table.requestFocus();
    }
}
