/*
 * Receives the row saved through the add dialog. With an EntryEditDialog handler it reloads the
 * priority dictionaries and passes the value on; otherwise it re-filters the panel and refocuses
 * the table.
 */
package obviza.attribute.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddEntryCallback implements ResultListener {

    final AddActionListener parent;

    AddEntryCallback(AddActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object o) {
        if (this.parent.panel.handler != null) {
            TableDispatcher.reloadDicts(PriorityPanel.tableName);
            this.parent.panel.handler.applyValue(o);
        } else {
            this.parent.panel.applyFilter((DataRow) o);
            this.parent.table.requestFocus();
        }

    }
}
