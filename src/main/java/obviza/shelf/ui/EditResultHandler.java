/*
 * Reloads the ShelfPanel table with its filters after ShelfDialog returns an edited row, then
 * gives the table focus again.
 */
package obviza.shelf.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener {

    EditActionListener owner;

    EditResultHandler(EditActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.panel.reloadWithFilters((DataRow) result);
        owner.table.requestFocus();
    }
}
