/*
 * Reloads the panel's rows with the filters of the last reload and limit -1, then returns focus to
 * the table.
 */
package obviza.assignment.ui;

import obviza.ui2.ResultListener;

class RefreshCallback implements ResultListener {
    final PrintListener parent;

    RefreshCallback(PrintListener listener) {
        parent = listener;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.loadRows(null, -1);
        parent.table.requestFocus();
    }
}
