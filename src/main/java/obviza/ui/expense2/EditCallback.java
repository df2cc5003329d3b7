/*
 * Result handler for the edit dialog: reloads the settlement's expense rows, puts focus back on
 * the table and asks the parent panel to recompute its sums.
 */
package obviza.ui.expense2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {

    final EditListener editListener;

    EditCallback(EditListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void onResult(Object modifiedRow) {
        editListener.panel.reloadForSettlement((DataRow) modifiedRow);
        editListener.table.requestFocus();
        editListener.panel.parent.loadSums();
    }
}
