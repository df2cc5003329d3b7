/*
 * Receives selection-change events for an AddressChooser panel, keeping the panel it was created
 * with, and takes no action when the selection changes.
 */
package obviza.article.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AddressTableSelectionListener
implements ListSelectionListener {
    final AddressChooser panel;

    AddressTableSelectionListener(AddressChooser panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
    }
}
