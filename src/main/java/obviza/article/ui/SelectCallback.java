/*
 * Handles a row returned by a dialog opened from SelectActionListener. If the panel has a
 * tableSupport, the AddressChooser dictionary is reloaded before the row is applied as its value.
 * Otherwise the panel's list is re-filtered and the table gets focus back.
 */
package obviza.article.ui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class SelectCallback implements ResultListener {
    final SelectActionListener owner;
    SelectCallback(SelectActionListener owner) { this.owner=owner; }
    @Override
    public void onResult(final Object data) {
        // CALLBACK_MODE
        if (owner.panel.tableSupport != null) {
            // data changed
            TableDispatcher.reloadDicts(AddressChooser.tableName);
            // set new data as applied value
            owner.panel.tableSupport.applyValue(data);
        } else {
            // SELECT_TAB_MODE
            owner.panel.applyFilter((DataRow) data);
            owner.table.requestFocus();
        }
    }
}
