/*
 * Receives the entry saved by the add dialog. If the panel has a selection handler, the table's
 * dictionaries are reloaded and the value goes to that handler; otherwise the table is refiltered
 * and refocused.
 */
package obviza.ui.editors;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class DialogCallback implements ResultListener {

    final AddListener listener;

    DialogCallback(AddListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object value) {
        if (listener.panel.callback != null) {
            // Reload the dictionaries of this table
            TableDispatcher.reloadDicts(StatusPanel.tableName);
            listener.panel.callback.applyValue(value);
        } else {
            // Display the new entry
            listener.panel.applyFilter((DataRow) value);
            listener.table.requestFocus();
        }
    }
}
