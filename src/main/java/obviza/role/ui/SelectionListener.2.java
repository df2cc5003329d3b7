package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the table selection, but it ignores every change.
 */
class SelectionListener implements ListSelectionListener {

    final StatePanel panel;

    SelectionListener(StatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
    }
}
