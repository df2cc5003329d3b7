/*
 * Receives the result of the edit dialog that EditListener opens and reloads the panel's table
 * with the edited row passed as the filter row, then returns focus to the table.
 */
package obviza.exercise.strategy;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
    final EditListener parent;

    EditCallback(EditListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
