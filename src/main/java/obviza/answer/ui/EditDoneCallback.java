/*
 * Result listener given to TestDialog: casts the result to DataRow, reapplies the panel's filter
 * with it and refocuses the table.
 */
package obviza.answer.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

// Callback: TestDialog
class EditDoneCallback implements ResultListener {

    final EditRowListener listener;

    EditDoneCallback(EditRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object o) {
        listener.panel.applyFilter((DataRow) o);
        listener.table.requestFocus();
    }
}
