package obviza.dictionary.ui;

import javax.swing.JTable;

import obviza.core.DataRow;
import obviza.dict.TableDispatcher;
import obviza.ui2.ResultListener;

/**
 * Result of the TextBlockDialog opened from DocumentTextPanel: in chooser mode the saved entry goes to the chooser
 * dialog, otherwise the list is reloaded.
 */
class DocumentTextSavedCallback implements ResultListener {

    final DocumentTextPanel panel;
    final JTable table;

    DocumentTextSavedCallback(DocumentTextPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void onResult(Object result) {
        panel.applyFilter((DataRow) result);
        table.requestFocus();
    }
}
