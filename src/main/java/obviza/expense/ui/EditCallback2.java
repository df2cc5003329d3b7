/*
 * After the edit dialog reports OK, reruns applyFilter with the edited row, using the current
 * field text, and returns focus to the table.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditCallback2
implements ResultListener {
    final EditActionListener2 action;

    EditCallback2(EditActionListener2 action){
        this.action = action;
    }

    @Override
    public void onResult(Object dataRow){
        DataRow editRow=(DataRow)dataRow;
        action.panel.applyFilter(editRow);
        action.table.requestFocus();
    }

}
