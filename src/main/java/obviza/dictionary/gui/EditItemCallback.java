package obviza.dictionary.gui;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * After a save in the dialog: hands the row to the picker dialog, or shows it in the list.
 */
class EditItemCallback implements ResultListener {

    final TaxRatePanel panel;
    final JTable table;

    EditItemCallback(TaxRatePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        if (panel.editor != null) {
            TableDispatcher.reloadDicts(TaxRatePanel.dictName);
            panel.editor.applyValue(result);
        } else {
            panel.applyFilter((DataRow) result);
            table.requestFocus();
        }
    }
}
