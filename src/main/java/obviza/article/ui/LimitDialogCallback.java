/*
 * After the limit dialog reports a result, the table reloads with a limit of -1 and focus returns
 * to the table; the result itself is not used.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class LimitDialogCallback implements ResultListener {
    final LimitDialogListener parent;

    LimitDialogCallback(LimitDialogListener limitDialogListener) {
        this.parent = limitDialogListener;
    }

    @Override
    public void onResult(Object result) {
        this.parent.owner.reloadTable(null, -1);
        this.parent.table.requestFocus();
    }
}
