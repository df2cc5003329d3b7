/*
 * Receives the result of the EditDialog opened by AddPersonListener. In picker mode, where the
 * panel has an editor, it reloads the person dictionaries and passes the value to that editor.
 * Otherwise it reloads the person table and focuses it.
 */
package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class DialogCallback implements ResultListener {

    final AddPersonListener owner;

    DialogCallback(AddPersonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object value) {
        if (owner.panel.editor != null) {
            TableDispatcher.reloadDicts(PersonPanel2.personTableName);
            owner.panel.editor.applyValue(value);
        } else {
            // The value must be a DataRow here, or the cast throws.
            owner.panel.applyFilter((DataRow) value);
            owner.table.requestFocus();
        }
    }
}
