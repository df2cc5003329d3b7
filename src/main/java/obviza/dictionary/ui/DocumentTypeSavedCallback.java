package obviza.dictionary.ui;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Result of the DocumentTypeDialog opened from DocumentTypePanel: in chooser mode the saved entry goes to the chooser
 * dialog, otherwise the list is reloaded.
 */
class DocumentTypeSavedCallback implements ResultListener {

    final DocumentTypePanel panel;
    final JTable table;

    DocumentTypeSavedCallback(DocumentTypePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        if (panel.editDialog != null) {
            TableDispatcher.reloadDicts(DocumentTypePanel.typeName);
            panel.editDialog.applyValue(result);
        } else {
            panel.applyFilter((DataRow) result);
            table.requestFocus();
        }
    }
}
