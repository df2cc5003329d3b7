/*
 * Takes the entry saved in the add dialog and either passes it to the panel's chooser dialog or
 * reloads the panel's table.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class EntryAddedCallback implements ResultListener {
    final AddActionListener5 parent;

    EntryAddedCallback(AddActionListener5 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object obj) {
        // Chooser mode reloads the dictionaries for the table before handing over the value;
        // otherwise the table reloads with the new row as position and takes focus.
        if (this.parent.panel.listener != null) {
            TableDispatcher.reloadDicts(DictTablePanel.tableName);
            this.parent.panel.listener.applyValue(obj);
        } else {
            this.parent.panel.reloadFiltered((DataRow) obj);
            this.parent.table.requestFocus();
        }
    }
}
