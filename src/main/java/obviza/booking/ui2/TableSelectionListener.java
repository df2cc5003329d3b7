/*
 * Listens for row selection changes on the time-balance panel's table, where registerListeners
 * attaches it, and keeps a reference to that owning panel.
 */
package obviza.booking.ui2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {

    final TimeBalancePanel owner;

    TableSelectionListener(TimeBalancePanel panel) {
        owner = panel;
    }

    /**
     * Wertveraenderung (listener).
     * @param e ListSelectionEvent
     */
    @Override
    public void valueChanged(javax.swing.event.ListSelectionEvent e) {
    }
}
