/*
 * Receives row selection changes from the RecordPanel table, where setupListeners registers it,
 * and keeps a reference to that panel; its valueChanged takes no action.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class RowSelectionListener2 implements ListSelectionListener {
    final RecordPanel panel;

    RowSelectionListener2(RecordPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
