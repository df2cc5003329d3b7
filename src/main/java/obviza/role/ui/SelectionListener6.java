/*
 * Listens to selection changes on the PublisherPanel2 table, where initListeners registers it;
 * valueChanged takes no action.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener6 implements ListSelectionListener {

    final PublisherPanel2 panel;

    SelectionListener6(PublisherPanel2 panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }
}
