/*
 * After the edit dialog returns, refilters the panel with the returned row and gives focus back to
 * the table.
 */
package obviza.category.ui;

import obviza.core.DataRow;

class EditCallback implements obviza.ui2.ResultListener {
    final EditListener2 parent;

    EditCallback(EditListener2 to) {
        this.parent = to;
    }

    @Override
    public void onResult(Object obj) {
        parent.panel.applyFilter((DataRow) obj);
        parent.table.requestFocus();
    }
}
