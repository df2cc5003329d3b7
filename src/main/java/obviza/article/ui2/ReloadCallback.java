package obviza.article.ui2;

import obviza.ui2.ResultListener;

/**
 * Ignores the result and calls refreshTable with no row and ExpenseDialog.rowLimit.
 */
class ReloadCallback implements ResultListener {
    final ExpenseDialog dialog;

    ReloadCallback(ExpenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        this.dialog.refreshTable(null, ExpenseDialog.rowLimit);
    }
}
