package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class NewEntryCallback implements ResultListener {

    final NewEntryListener parent;

    NewEntryCallback(NewEntryListener listener) {parent=listener;}

    /**
     * Updates the table with the new rows.
     */
    @Override public void onResult(Object result) {
        // forward to the row handler if one is set
        if (parent.owner.actionHandler != null) {
            TableDispatcher.reloadDicts(BuildingChooser.shelfType);
            parent.owner.actionHandler.applyValue(result);
        } else {
            // reload the table
            parent.owner.applyFilter((DataRow)result);
            parent.table.requestFocus();
        }
    }


}
