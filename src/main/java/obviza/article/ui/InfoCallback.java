/*
 * Ignores the row-limit dialog's result. It reloads the panel with row limit -1 and the current
 * filters, then refocuses the table.
 */
package obviza.article.ui;

import obviza.ui2.ResultListener;

class InfoCallback implements ResultListener
{
    final InfoListener listener;
    InfoCallback(final InfoListener listener) {
        this.listener = listener;
    }
    @Override
    public void onResult(final Object result) {
        this.listener.owner.load(null, -1);
        this.listener.table.requestFocus();
    }
}
