package obviza.category.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

/**
 * After editing, refilters the table and returns focus to it.
 */
class EditResultCallback implements ResultListener {
    final EditActionListener parent;

    EditResultCallback(EditActionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.panel.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
