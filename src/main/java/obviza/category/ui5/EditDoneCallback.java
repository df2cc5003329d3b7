/*
 * Passes an edit dialog's result to applyFilter, so it must be a DataRow or null, then refocuses
 * the table.
 */
package obviza.category.ui5;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditDoneCallback implements ResultListener {

    final EditAction editAction;

    EditDoneCallback(EditAction editAction) {
        this.editAction = editAction;
    }

    @Override
    public void onResult(Object value) {
        editAction.owner.applyFilter((DataRow) value);
        editAction.table.requestFocus();
    }
}
