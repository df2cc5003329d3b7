/*
 * Takes the DataRow that AddAction's AnswerDialog reports, hands it to the owner's applyFilter,
 * and returns keyboard focus to the table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class AddCallback implements ResultListener {
    final AddAction parent;

    AddCallback(AddAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        if (parent.owner.tableHandler != null) {
        }
        parent.owner.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
