/*
 * Casts the result to a DataRow, passes it to the owning EditActionListener's panel.applyFilter,
 * then gives focus back to its table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditDoneCallback implements ResultListener {
    final EditActionListener owner;

    EditDoneCallback(EditActionListener editListener) {
        owner = editListener;
    }

    @Override
    public void onResult(Object result) {

        owner.panel.applyFilter((DataRow) result);
        owner.table.requestFocus();
    }
}
