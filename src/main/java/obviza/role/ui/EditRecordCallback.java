/*
 * Handles the PublisherEditDialog result from EditRecordListener: the edited row goes to
 * applyFilter, then the table regains focus.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRecordCallback implements ResultListener {
    final EditRecordListener parent;

    EditRecordCallback(EditRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value) {
        parent.panel.applyFilter((DataRow) value);
        parent.table.requestFocus();
    }
}
