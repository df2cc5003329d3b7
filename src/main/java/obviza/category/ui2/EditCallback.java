/*
 * After the edit dialog saves, rebuilds the panel's filters, reloads the table with the saved row
 * and gives the table focus again.
 */
package obviza.category.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
    final EditButtonListener parent;

    EditCallback(EditButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.applyFilters((DataRow) result);
        parent.table.requestFocus();
    }
}
