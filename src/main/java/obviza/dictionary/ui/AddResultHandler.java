/*
 * Receives the add dialog's result, reloads the panel's table with the current filter keyword,
 * then gives the table focus again.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddResultHandler implements ResultListener {

    final AddActionListener2 owner;

    AddResultHandler(AddActionListener2 listener) {
        owner = listener;
    }

    @Override
    public void onResult(Object object) {
        // A null result passes the cast; any other non-DataRow object throws ClassCastException.
        owner.owner.applyFilter((DataRow) object);
        owner.table.requestFocus();
    }
}
