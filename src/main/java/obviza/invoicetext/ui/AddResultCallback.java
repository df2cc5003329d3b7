/*
 * Receives the row saved by the add dialog. In chooser mode it reloads the cached dictionaries for
 * the table and passes the value to the dialog; otherwise it re-filters the panel's list and
 * refocuses the table.
 */
package obviza.invoicetext.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {

    final AddButtonListener listener;

    AddResultCallback(AddButtonListener listener0) {
        listener = listener0;
    }

    @Override
    public void onResult(Object obj) {
        if (listener.panel.handler != null) {
            TableDispatcher.reloadDicts(InvoiceTextPanel.tableName);
            listener.panel.handler.applyValue(obj);
        } else {
            listener.panel.applyFilter((DataRow) obj);
            listener.table.requestFocus();
        }
    }
}
