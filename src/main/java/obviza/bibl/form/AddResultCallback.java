/*
 * Receives the row produced by the add dialog. If the panel has an EntryEditDialog, it reloads the
 * dictionaries for the item type and passes the result on; otherwise it refilters the table and
 * refocuses it.
 */
package obviza.bibl.form;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class AddResultCallback implements ResultListener {
    final AddItemListener2 owner;

    AddResultCallback(AddItemListener2 outer) {
        this.owner = outer;
    }

    @Override
    public void onResult(Object result) {
        if (this.owner.panel.listener != null) {
            TableDispatcher.reloadDicts(ItemPanel2.itemType);
            this.owner.panel.listener.applyValue(result);
        } else {
            DataRow idx = (DataRow) result;
            this.owner.panel.applyFilter(idx);
            this.owner.table.requestFocus();
        }
    }
}
