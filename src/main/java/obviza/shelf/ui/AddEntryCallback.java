package obviza.shelf.ui;

import obviza.ui2.ResultListener;

class AddEntryCallback implements ResultListener {

    final AddEntryListener parent;

    AddEntryCallback(AddEntryListener listener) {parent=listener;}

    /**
     * Updates the table and displays the new rows.
     */
    @Override public void onResult(Object result) {
        // read new items
        parent.owner.refreshTable(null, -1);
        parent.table.requestFocus();
    }


}
