/*
 * Handles a returned result in one of two ways. If the AddListener's panel has a selectionHelper,
 * the StudioPanel.dictionaryName dictionaries are reloaded before the raw result goes to its
 * applyValue. Otherwise the result is cast to a DataRow for applyFilter and the table is
 * refocused.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SelectDoneCallback implements ResultListener {
    final AddListener listener;

    SelectDoneCallback(AddListener addListener) {
        this.listener = addListener;
    }

    @Override
    public void onResult(Object result) {
        if (this.listener.panel.selectionHelper != null) {
            TableDispatcher.reloadDicts(StudioPanel.dictionaryName);
            this.listener.panel.selectionHelper.applyValue(result);
        } else {
            DataRow row = (DataRow) result;
            {
                this.listener.panel.applyFilter(row);
                this.listener.table.requestFocus();
            }
        }
    }
}
