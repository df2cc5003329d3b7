/*
 * Writes the DataRow returned by the edit dialog back through the owner's updateRecord, then
 * returns focus to the table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {

    EditRowCallback(EditRowAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.owner.updateRecord((DataRow) result);
        parent.table.requestFocus();
    }

    final EditRowAction parent;
}
