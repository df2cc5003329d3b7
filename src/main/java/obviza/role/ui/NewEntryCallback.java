package obviza.role.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Gets the rating saved by the add dialog.
 */
class NewEntryCallback implements ResultListener {
    final NewEntryListener parent;

    NewEntryCallback(NewEntryListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        // In picker mode the new row goes to the picker dialog.
        if (parent.owner.helper != null) {
            TableDispatcher.reloadDicts(RatingPanel.tableName);
            parent.owner.helper.applyValue(result);
            return;
        }
        parent.owner.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
