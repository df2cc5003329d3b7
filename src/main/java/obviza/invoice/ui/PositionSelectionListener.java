package obviza.invoice.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Listens for selection changes in the position table; PositionPanel.bindEvents registers it and
 * it keeps a reference to that panel.
 */
class PositionSelectionListener implements ListSelectionListener {

    final PositionPanel panel;

    PositionSelectionListener(PositionPanel ctl) {
        this.panel = ctl;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
