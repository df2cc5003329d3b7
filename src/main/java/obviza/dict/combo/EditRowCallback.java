/*
 * Takes the row saved by SubcategoryDialog, casts it to DataRow, passes it to the owning panel's
 * applyFilter, then gives focus back to the table.
 */
package obviza.dict.combo;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {
    final RowEditAction edit;

    EditRowCallback(RowEditAction edit) {
        this.edit = edit;
    }

    @Override
    public void onResult(Object obj) {
        edit.owner.applyFilter((DataRow) obj);
        edit.table.requestFocus();
    }
}
