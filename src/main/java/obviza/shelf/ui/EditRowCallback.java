/*
 * Receives the row returned by a modal edit dialog, passes it to the owner's applyFilter, and
 * gives keyboard focus back to the table.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {

    final EditRowListener parent;

    EditRowCallback(EditRowListener listener) {parent=listener;}

    /**
     * Updates the table's row.
     */
    @Override public void onResult(Object result) {
        parent.owner.applyFilter((DataRow)result);
        parent.table.requestFocus();
    }


}
