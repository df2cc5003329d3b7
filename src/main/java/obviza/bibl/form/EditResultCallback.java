/*
 * After the edit dialog returns, reloads the panel's table with the current filter text and puts
 * focus back on the table.
 */
package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback implements ResultListener {
    final EditItemListener2 owner;

    EditResultCallback(EditItemListener2 outer) {
        this.owner = outer;
    }

    @Override
    public void onResult(Object result) {
        DataRow idx = (DataRow) result;
        this.owner.panel.applyFilter(idx);
        this.owner.table.requestFocus();
    }
}
