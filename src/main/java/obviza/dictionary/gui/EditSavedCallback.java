/*
 * After the edit dialog saves, refilters the table with the saved row and gives the table focus
 * again.
 */
package obviza.dictionary.gui;

import obviza.core.DataRow;
import obviza.ui2.ResultListener;

class EditSavedCallback implements ResultListener {

    final EditRowListener listener;

    EditSavedCallback (EditRowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object value) {
        listener.panel.applyFilter((DataRow) value);
        listener.table.requestFocus();
    }
}
