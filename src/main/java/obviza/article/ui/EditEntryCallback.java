/*
 * After the edit dialog returns a result, re-applies the owning panel's filter with the returned
 * row and moves focus back to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditEntryCallback implements ResultListener {
    final EditEntryListener parent;
    EditEntryCallback(EditEntryListener parent) { this.parent = parent; }
    @Override
    public void onResult(Object param) {
        // Refresh data model
        parent.owner.applyFilter( (DataRow)param );
        parent.table.requestFocus();
    }
}
