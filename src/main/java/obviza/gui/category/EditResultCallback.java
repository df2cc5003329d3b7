package obviza.gui.category;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {

    final EditRecordListener parent;

    /**
     *
     * @param parent
     */
    EditResultCallback(EditRecordListener parent) {

        // Store reference
        this.parent = parent;

    }

    /**
     * Filters the table to the edited row and gives focus back to the table.
     */
    @Override
    public void onResult(Object data) {

        // Add list with filter
        this.parent.owner.applyFilter((DataRow) data);
        // Set focus to table
        this.parent.table.requestFocus();

    }

}
