/*
 * Receives the add dialog's result. If the panel has an EntryEditDialog, it reloads the category
 * dictionaries and passes the result to that dialog; otherwise it reapplies the filter with it and
 * focuses the table.
 */
package obviza.gui.category;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

    final AddListener listener;
    AddCallback(AddListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        if (listener.panel.delegate != null) {
            TableDispatcher.reloadDicts(CategoryPanel.tableName);
            listener.panel.delegate.applyValue(result);
        } else {
            listener.panel.applyFilter((DataRow) result);
            listener.table.requestFocus();
        }
    }
}
