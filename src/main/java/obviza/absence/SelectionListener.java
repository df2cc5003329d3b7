package obviza.absence;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered on the quota table's selection model, but does nothing when the selection changes.
 */
class SelectionListener implements ListSelectionListener {
    final QuotaPanel panel;

    SelectionListener(QuotaPanel panel) {
        this.panel = panel;
    }

    @Override
	public void valueChanged(ListSelectionEvent e) {
    }
}
