package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the table selection, but it ignores every change.
 */
class SelectionListener4 implements ListSelectionListener {

    final StatePanel panel;

    SelectionListener4(StatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
    }
}
