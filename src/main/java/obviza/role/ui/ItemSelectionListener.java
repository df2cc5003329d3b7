package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Receives selection changes for an OverviewPanel and takes no action on them.
 */
class ItemSelectionListener implements ListSelectionListener {
    final OverviewPanel panel;
    ItemSelectionListener(OverviewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

    }
}
