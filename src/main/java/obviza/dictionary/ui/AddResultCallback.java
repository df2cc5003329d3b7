/*
 * Receives the add dialog's result, reapplies the panel's filter with that row, and returns
 * keyboard focus to the table.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {

    final AddActionListener3 listener;

    AddResultCallback(AddActionListener3 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.applyFilter((DataRow)result);
        listener.table.requestFocus();
    }
}
