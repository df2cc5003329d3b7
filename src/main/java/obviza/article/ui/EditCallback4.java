/*
 * After the edit dialog returns a row, it re-applies the list's text filter and gives keyboard
 * focus back to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback4 implements ResultListener {
    final EditActionListener3 owner;
    EditCallback4(EditActionListener3 owner) { this.owner=owner; }
    @Override
    public void onResult(final Object data) {
        owner.panel.applyFilter((DataRow) data);
        owner.table.requestFocus();
    }
}
