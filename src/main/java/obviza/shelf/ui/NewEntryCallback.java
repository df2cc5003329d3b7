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
    @Override public void accept(Object result) {
        // forward to the row handler if one is set
        if (parent.owner.rowHandler != null) {
            TableDispatcher.reloadDicts(BuildingChooser.tableName);
            parent.owner.rowHandler.accept(result);
        } else {
            // reload the table
            parent.owner.reloadWithFilters((DataRow)result);
            parent.table.requestFocus();
        }
    }


}
