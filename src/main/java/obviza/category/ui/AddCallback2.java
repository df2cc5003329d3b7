/*
 * Receives the record saved by the add dialog. If the panel has an edit handler, it reloads the
 * category dictionaries and passes the result to that handler. Otherwise it reloads the table rows
 * and moves focus back to the table.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback2 implements ResultListener {

    final AddActionListener parent;

    AddCallback2(AddActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        if (parent.panel.handler != null) {
            TableDispatcher.reloadDicts(CategoryPanel2.tableName);
            parent.panel.handler.applyValue(result);
        } else {
            parent.panel.applyFilter((DataRow) result);
            parent.table.requestFocus();
        }
    }
}
