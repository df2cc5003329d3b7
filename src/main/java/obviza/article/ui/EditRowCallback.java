/*
 * After the edit dialog reports a saved row, the owner applies a filter for that row and focus
 * returns to the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditRowCallback implements ResultListener {
    final EditBankAccountListener parent;

    EditRowCallback(EditBankAccountListener editRowListener) {
        this.parent = editRowListener;
    }

    @Override
    public void onResult(Object result) {
        this.parent.owner.applyFilter((DataRow) result);
        this.parent.table.requestFocus();
    }
}
