/*
 * Result listener that casts the result to DataRow, reloads the ExpenseDialog's table data with
 * it, focuses the dialog's table and then calls saveAndReload.
 */
package obviza.article.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
    final ExpenseDialog dialog;

    EditCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        DataRow row = (DataRow) result;
        this.dialog.loadTableData(row);
        this.dialog.table.requestFocus();
        this.dialog.saveAndReload();
    }
}
