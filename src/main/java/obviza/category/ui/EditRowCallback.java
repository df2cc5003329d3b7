/*
 * Receives the DataRow from an edit dialog opened by EditRowListener, filters CategoryPanel3 to it
 * and refocuses the table.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {
    final EditRowListener listener;

    EditRowCallback(EditRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object _this) {
        listener.owner.applyFilter((DataRow) _this);
        listener.table.requestFocus();
    }
}
