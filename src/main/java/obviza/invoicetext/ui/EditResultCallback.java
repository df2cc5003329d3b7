/*
 * After the edit dialog returns a row, reloads the panel's list with that row and moves focus back
 * to the table.
 */
package obviza.invoicetext.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {

    final EditButtonListener listener;

    EditResultCallback(EditButtonListener listener1) {
        listener = listener1;
    }

    @Override
    public void onResult(Object obj) {
        listener.panel.applyFilter((DataRow) obj);
        listener.table.requestFocus();
    }
}
