/*
 * Handles the result of the new-object dialog. It branches on whether the panel has an
 * EntryEditDialog attached. If so, the table's dictionaries are reloaded before the new value is
 * passed to that dialog. If not, the panel reloads with the new row as the filter row and the
 * table regains focus.
 */
package obviza.exercise.strategy;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class NewObjectCallback implements ResultListener {
    final NewObjectListener parent;

    NewObjectCallback(NewObjectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        if (parent.panel.tableListener != null) {
            TableDispatcher.reloadDicts(StrategyPanel.strategyName);
            parent.panel.tableListener.applyValue(result);
        } else {
            parent.panel.applyFilter((DataRow) result);
            parent.table.requestFocus();
        }
    }
}
