/*
 * After the edit dialog finishes, reapplies the panel's current filter text with the returned row
 * and moves focus back to the table.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {

    final EditActionListener2 listener;

    EditResultCallback(EditActionListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        listener.panel.applyFilter((DataRow)result);
        listener.table.requestFocus();
    }
}
