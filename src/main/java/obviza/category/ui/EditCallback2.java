/*
 * Receives the edit dialog's result, reloads the panel's rows with the filter rebuilt from the
 * field text, and returns focus to the table.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2 implements ResultListener {

    final EditActionListener parent;

    EditCallback2(EditActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
