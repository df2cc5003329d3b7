/*
 * Casts the value it receives to DataRow, applies it as the owner's filter, then moves focus back
 * to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {
    final EditRowListener listener;

    EditResultCallback(EditRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object value) {
        listener.owner.applyFilter((DataRow) value);
        listener.table.requestFocus();
    }
}
