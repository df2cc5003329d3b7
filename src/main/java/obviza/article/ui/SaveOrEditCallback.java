/*
 * Handles a record saved from a new-entry dialog in one of two ways. With an edit dialog open on
 * the owner, it reloads the bank dictionaries and passes the result to that dialog. Otherwise it
 * applies a filter for the saved row and focuses the table.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SaveOrEditCallback implements ResultListener {
    final SaveOrEditListener outer;

    SaveOrEditCallback(SaveOrEditListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(Object result) {
        // The early return means the table is neither filtered nor focused in the edit-dialog
        // case.
        if (this.outer.owner.editDialog != null) {
            TableDispatcher.reloadDicts(BankAccountEditor.dictionaryName);
            this.outer.owner.editDialog.applyValue(result);
            return;
        }
        this.outer.owner.applyFilter((DataRow) result);
        this.outer.table.requestFocus();
    }
}
