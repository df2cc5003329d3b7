/*
 * Casts the result it is given to a DataRow, hands it to the edit listener's panel.applyFilter,
 * then gives focus back to that listener's table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddDoneCallback implements ResultListener {
    final EditRowListener listener;

    AddDoneCallback(EditRowListener editListener) {
        this.listener = editListener;
    }

    @Override
    public void onResult(Object result) {

        DataRow row = (DataRow) result;
        this.listener.panel.applyFilter(row);
        this.listener.table.requestFocus();
    }
}
