/*
 * Receives the result of the StateEditDialog opened by AddListener5 and sends the new row either
 * to the panel's callback or back into the panel's own list.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback6 implements ResultListener {

    final AddListener5 addListener;

    AddCallback6(AddListener5 addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onResult(Object callbackData) {
        // With a callback set, the dictionaries are reloaded before applyValue, and applyFilter is
        // not called.
        if (addListener.panel.callback != null) {
            TableDispatcher.reloadDicts(StatePanel.dictionaryName);
            addListener.panel.callback.applyValue(callbackData);
        } else {
            addListener.panel.applyFilter((DataRow) callbackData);
            addListener.table.requestFocus();
        }
    }
}
