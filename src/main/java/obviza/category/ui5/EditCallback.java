/*
 * Handles an edit dialog's result: with a handler set on the owning panel, dictionaries are
 * reloaded first and the value passed to it; otherwise the value goes to applyFilter and the table
 * is refocused.
 */
package obviza.category.ui5;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

    final AddListener owner;

    EditCallback(AddListener listener) {
        owner = listener;
    }

    @Override
    public void onResult(Object value) {
        if (owner.owner.handler != null) {
            TableDispatcher.reloadDicts(LegalFormPanel.dictionaryName);
            owner.owner.handler.applyValue(value);
        } else {
            owner.owner.applyFilter((DataRow) value);
            owner.table.requestFocus();
        }
    }
}
