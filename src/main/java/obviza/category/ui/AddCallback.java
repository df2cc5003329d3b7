/*
 * Handles the add dialog's result: if the panel has an edit delegate, it reloads the category
 * dictionaries and passes the result to that delegate; otherwise it refilters the panel with the
 * result and refocuses the table.
 */
package obviza.category.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {
    final AddListener parent;

    AddCallback(AddListener to) {
        this.parent = to;
    }

    @Override
    public void onResult(Object obj) {
        if (parent.panel.delegate != null) {
            TableDispatcher.reloadDicts(CategoryPanel.tableName);
            parent.panel.delegate.applyValue(obj);
            return;
        }
        parent.panel.applyFilter((DataRow) obj);
        parent.table.requestFocus();
    }
}
