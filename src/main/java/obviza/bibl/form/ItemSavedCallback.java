/*
 * Receives the row a new-item dialog saved, reloads the LoanPanel with it, and returns focus to
 * the listener's table.
 */
package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class ItemSavedCallback implements ResultListener {
    final NewItemActionListener listener;

    ItemSavedCallback(NewItemActionListener actionListener1) {
        this.listener = actionListener1;
    }

    @Override
    public void onResult(Object dialogResult) {
        listener.panel.reload((DataRow) dialogResult);
        listener.table.requestFocus();
    }
}
