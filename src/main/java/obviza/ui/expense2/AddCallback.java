/*
 * Result handler for the add dialog: reloads the current settlement's expense rows, puts focus
 * back on the table, then has the parent panel recompute its sums.
 */
package obviza.ui.expense2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {

    final AddListener addListener;

    AddCallback(AddListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onResult(Object insertedRow) {
        addListener.panel.reloadForSettlement((DataRow) insertedRow);
        addListener.table.requestFocus();
        addListener.panel.parent.loadSums();
    }
}
