package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Receives selection changes for a RatingPanel and takes no action on them.
 */
class ItemSelectionListener implements ListSelectionListener {
    final RatingPanel panel;
    ItemSelectionListener(RatingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {

    }
}
