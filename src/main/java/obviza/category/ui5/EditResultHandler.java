/*
 * Takes the entity saved in the dialog opened by EditSelectedListener, passes it to the list's
 * applyFilter as a DataRow and returns focus to the table.
 */
package obviza.category.ui5;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditResultHandler implements ResultListener {

    final EditSelectedListener owner;

    EditResultHandler(EditSelectedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.owner.applyFilter((DataRow) result);
        owner.table.requestFocus();
    }
}
