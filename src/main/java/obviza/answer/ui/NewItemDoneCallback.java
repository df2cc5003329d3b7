/*
 * Result listener for the LimitDialog opened by NewItemListener: ignores the result, reloads the
 * panel's page with -1 as limit and refocuses the table.
 */
package obviza.answer.ui;

import obviza.ui2.ResultListener;

// Callback: LimitDialog
class NewItemDoneCallback implements ResultListener {

    final NewItemListener listener;

    NewItemDoneCallback(NewItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object o) {
        // Neu laden ohne Seitenbegrenzung
        listener.panel.loadPage(null, -1);
        listener.table.requestFocus();
    }
}
