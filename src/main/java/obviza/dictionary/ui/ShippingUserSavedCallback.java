package obviza.dictionary.ui;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Result of the DictEntryDialog opened from ShippingUserPanel: in chooser mode the saved entry goes to the chooser
 * dialog, otherwise the list is reloaded.
 */
class ShippingUserSavedCallback implements ResultListener {

    final ShippingUserPanel panel;
    final JTable table;

    ShippingUserSavedCallback(ShippingUserPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        if (panel.handler != null) {
            TableDispatcher.reloadDicts(ShippingUserPanel.tableName);
            panel.handler.applyValue(result);
        } else {
            panel.applyFilter((DataRow) result);
            table.requestFocus();
        }
    }
}
