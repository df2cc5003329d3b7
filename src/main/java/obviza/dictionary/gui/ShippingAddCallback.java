/*
 * Handles the row returned by the add dialog: in picker mode it goes to the owner dialog,
 * otherwise the panel's list is queried again.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

class ShippingAddCallback implements ResultListener {
    final ShippingAddListener addListener;

    ShippingAddCallback(ShippingAddListener addListener) {
        this.addListener = addListener;
    }

    @Override
    public void onResult(Object object) {
        if (addListener.panel.ownerHandler != null) {
            TableDispatcher.reloadDicts(ShippingMethodPanel.tableName);
            addListener.panel.ownerHandler.applyValue(object);
        } else {
            // The list is queried again with the current filter text, then keyboard focus returns
            // to the table.
            addListener.panel.applyFilter((DataRow) object);
            addListener.table.requestFocus();
        }
    }
}
