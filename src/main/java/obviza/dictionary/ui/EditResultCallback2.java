/*
 * After a successful edit, reloads the owning panel's filtered rows using the saved row, then
 * returns keyboard focus to its table.
 */
package obviza.dictionary.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultCallback2 implements ResultListener {

    final EditRowListener parent;

    EditResultCallback2(EditRowListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object rowObj) {
        parent.panel.reloadFiltered((DataRow) rowObj);
        parent.table.requestFocus();
    }
}
