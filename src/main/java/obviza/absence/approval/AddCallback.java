/*
 * Receives the item saved in the add dialog. When the panel has a parentCallback, it reloads the
 * entity's dictionaries and returns the item to that caller; otherwise it refilters the table and
 * gives it focus again.
 */
package obviza.absence.approval;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

    final AddButtonListener l;

    AddCallback(AddButtonListener l) {this.l = l;}

    @Override
    public void onResult(Object newItem) {
        if (l.panel.parentCallback != null) {
            TableDispatcher.reloadDicts(l.panel.entityName);
            l.panel.parentCallback.applyValue(newItem);
        }
        else {
            l.panel.applyFilters((DataRow) newItem);
            l.table.requestFocus();
        }
    }
}
