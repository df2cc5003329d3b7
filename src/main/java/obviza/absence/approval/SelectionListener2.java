/*
 * Receives selection events from QuotaPanel's table, where bindListeners registers it, and holds
 * the panel it was created for.
 */
package obviza.absence.approval;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener2 implements ListSelectionListener {
    final QuotaPanel panel;

    SelectionListener2(QuotaPanel quotaPanel) {
        this.panel = quotaPanel;
    }

    @Override // javax.swing.event.ListSelectionListener
    public void valueChanged(ListSelectionEvent e) {
    }
}
