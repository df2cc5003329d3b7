/*
 * Handles the add dialog's result. If the panel has a handler, it reloads the role table's
 * dictionaries and passes the result to that handler. Otherwise it reloads the list and refocuses
 * the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback4 implements ResultListener {

    final AddListener4 parent;

    AddCallback4(AddListener4 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        if (parent.panel.handler != null) {
            TableDispatcher.reloadDicts(RolePanel2.tableName);
            parent.panel.handler.applyValue(result);
        } else {
            parent.panel.reloadFiltered((DataRow)result);
            parent.table.requestFocus();
        }
    }
}
