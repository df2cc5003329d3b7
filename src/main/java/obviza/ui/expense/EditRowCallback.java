/*
 * Takes the edited row passed back by the ExpenseDialog, which must be a DataRow, replaces it in
 * the picker and returns focus to the table.
 */
package obviza.ui.expense;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {

    final EditRowAction editAction;

    EditRowCallback(EditRowAction parent) {
        this.editAction = parent;
    }

    @Override
    public void onResult(Object result) {
        editAction.owner.replaceRow((DataRow) result);
        editAction.table.requestFocus();
    }

}
