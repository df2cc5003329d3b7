/*
 * Takes the value a StateEditDialog reports, casts it to DataRow, passes it to the owning
 * StateListPanel's applyFilter and refocuses the table.
 */
package obviza.role.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditEntryCallback2 implements ResultListener {

    final EditEntryListener2 parent;

    EditEntryCallback2(EditEntryListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value) {
        parent.owner.applyFilter((DataRow) value);
        parent.table.requestFocus();
    }
}
