/*
 * Reloads the user-group list with a limit of -1 once the limit dialog reports a result, ignores
 * the result value, and returns focus to the table.
 */
package obviza.dictionary.gui;

import obviza.ui2.ResultListener;

/**
 * Reloads the UserGroupPanel without a row limit.
 */
class UserGroupInfoCallback implements ResultListener {

    final UserGroupInfoAction listener;

    UserGroupInfoCallback(UserGroupInfoAction listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.loadRows(null, -1);
        listener.table.requestFocus();
    }
}
