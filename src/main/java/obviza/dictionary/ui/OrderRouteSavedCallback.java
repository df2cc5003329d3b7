package obviza.dictionary.ui;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Result of the EditDialog2 opened from OrderRoutePanel: in chooser mode the saved entry goes to the chooser
 * dialog, otherwise the list is reloaded.
 */
class OrderRouteSavedCallback implements ResultListener {

    final OrderRoutePanel panel;
    final JTable table;

    OrderRouteSavedCallback(OrderRoutePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        if (panel.editDialog != null) {
            TableDispatcher.reloadDicts(OrderRoutePanel.dictionaryName);
            panel.editDialog.applyValue(result);
        } else {
            panel.applyFilter((DataRow) result);
            table.requestFocus();
        }
    }
}
