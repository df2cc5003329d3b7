/*
 * Receives the entity saved in the dialog opened by AddRecordListener and passes it either to the
 * list's external handler, after reloading the dictionary, or into the list's applyFilter.
 */
package obviza.category.ui5;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultHandler implements ResultListener {

    final AddRecordListener owner;

    AddResultHandler(AddRecordListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (owner.owner.handler != null) {
            /* an external handler is attached */
            TableDispatcher.reloadDicts(EntryListDialog.dictionaryName);
            owner.owner.handler.applyValue(result);
        } else {
            /* adopt the result in the list */
            owner.owner.applyFilter((DataRow) result);
            // Focus goes back to the table only on the path without an external handler.
            owner.table.requestFocus();
        }
    }
}
