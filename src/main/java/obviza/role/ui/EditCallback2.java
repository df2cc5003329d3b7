/*
 * After the edit dialog returns, reloads the list with the current filter term and puts focus back
 * on the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2 implements ResultListener {

    final EditListener4 parent;

    EditCallback2(EditListener4 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.reloadFiltered((DataRow)result);
        parent.table.requestFocus();
    }
}
