/*
 * Receives the row saved in the add dialog opened by AddActionListener2. In picker mode, it
 * reloads the status dictionaries and hands the row to the selection dialog; otherwise it reloads
 * the table and focuses it.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class ResultCallback implements ResultListener {

    final AddActionListener2 owner;

    ResultCallback(AddActionListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (owner.panel.selectionCallback != null) {
            TableDispatcher.reloadDicts(DictStatusPanel.tableName);
            owner.panel.selectionCallback.applyValue(result);
            return;
        }
        owner.panel.applyFilter((DataRow) result);
        owner.table.requestFocus();
    }
}
