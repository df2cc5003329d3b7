/*
 * Receives row-selection changes of the panel's table; DictTablePanel.setupListeners registers it
 * on the table's selection model.
 */
package obviza.dictionary.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener4 implements ListSelectionListener {
    final DictTablePanel panel;

    TableSelectionListener4(DictTablePanel panel) {
        this.panel = panel;
    }


    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
