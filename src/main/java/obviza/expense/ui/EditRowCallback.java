/*
 * Result listener for the EditRowAction2 dialog: it casts the result to DataRow, reruns
 * applyFilter with it and returns focus to the table.
 */
package obviza.expense.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback
implements ResultListener {
    final EditRowAction2 act;

    EditRowCallback(EditRowAction2 act){
        this.act = act;
    }

    @Override
    public void onResult(Object dataRow){
        DataRow editRow=(DataRow)dataRow;
        act.panel.applyFilter(editRow);
        act.table.requestFocus();
    }

}
