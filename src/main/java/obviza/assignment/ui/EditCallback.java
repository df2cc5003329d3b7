/*
 * Called back by the TaskDialog that EditListener2 opens; reloads the panel with the returned row
 * and refocuses the table.
 */
package obviza.assignment.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
    final EditListener2 parent;

    EditCallback(EditListener2 listener) {
        parent = listener;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.reload((DataRow) result);
        parent.table.requestFocus();
    }
}
