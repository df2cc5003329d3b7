package obviza.dict.combo;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * After a save in the dialog: hands the row to the picker dialog, or shows it in the list.
 */
class CategorySetSavedCallback implements ResultListener {

    final ComboPanel panel;
    final JTable table;

    CategorySetSavedCallback(ComboPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        if (panel.helper != null) {
            TableDispatcher.reloadDicts(ComboPanel.dictTable);
            panel.helper.applyValue(result);
        } else {
            panel.applyFilter((DataRow) result);
            table.requestFocus();
        }
    }
}
