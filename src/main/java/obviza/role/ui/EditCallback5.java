/*
 * Handles the StateEditDialog result from EditListener5: the edited row goes to applyFilter, then
 * the table regains focus.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback5 implements ResultListener {

    final EditListener5 listener;

    EditCallback5(EditListener5 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object callbackData) {
        listener.panel.applyFilter((DataRow) callbackData);
        listener.table.requestFocus();
    }
}
