/*
 * Receives the DataRow reported by EditAction's AnswerDialog, passes it to the owner's
 * applyFilter, and returns focus to the table.
 */
package obviza.answer.ui2;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback implements ResultListener {
    final EditAction parent;

    EditCallback(EditAction parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        parent.owner.applyFilter((DataRow) result);
        parent.table.requestFocus();
    }
}
