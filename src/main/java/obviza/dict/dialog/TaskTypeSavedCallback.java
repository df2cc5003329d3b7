package obviza.dict.dialog;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * After a save in the dialog: hands the row to the picker dialog, or shows it in the list.
 */
class TaskTypeSavedCallback implements ResultListener {

    final PopupMenu panel;
    final JTable table;

    TaskTypeSavedCallback(PopupMenu panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        if (panel.helper != null) {
            TableDispatcher.reloadDicts(PopupMenu.dictTable);
            panel.helper.applyValue(result);
        } else {
            panel.applyFilter((DataRow) result);
            table.requestFocus();
        }
    }
}
