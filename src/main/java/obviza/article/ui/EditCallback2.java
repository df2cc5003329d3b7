/*
 * Receives the edit dialog's result. It reloads the panel with the current filter text and returns
 * focus to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2 implements ResultListener
{
    final EditListener listener;
    EditCallback2(final EditListener listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(final Object result) {
        this.listener.owner.applyFilter((DataRow)result);
        this.listener.table.requestFocus();
    }
}
