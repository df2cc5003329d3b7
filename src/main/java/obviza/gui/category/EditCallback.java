/*
 * Receives the edit dialog's result, reapplies the current filter text with it, and then returns
 * keyboard focus to the table.
 */
package obviza.gui.category;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

    final EditListener listener;

    EditCallback(EditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.applyFilter((DataRow) result);
        listener.table.requestFocus();
    }
}
