package obviza.gui.category;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {

    final AddRecordListener parent;

    /**
     *
     * @param parent
     */
    AddResultCallback(AddRecordListener parent) {

        // Store reference
        this.parent = parent;

    }

    /**
     * With an editDialog, the table's dictionaries are reloaded before the new row is passed on.
     * Without one, the table is filtered to the row and focused.
     */
    @Override
    public void onResult(Object data) {

        // *** Pass data ***
        if (this.parent.owner.editDialog != null) {
            // Reload dictionaries
            TableDispatcher.reloadDicts(this.parent.owner.TABLE_NAME);
            // Pass new row to owner
            this.parent.owner.editDialog.applyValue(data);
        // *** Add filter ***
        } else {
            // Add result to listbox with filter
            this.parent.owner.applyFilter((DataRow) data);
            // Set focus to table
            this.parent.table.requestFocus();
        }

    }

}
