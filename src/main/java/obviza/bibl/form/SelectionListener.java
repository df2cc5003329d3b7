/*
 * ItemPanel2.registerListeners adds this to the table's selection model, so it receives every
 * row-selection change.
 */
package obviza.bibl.form;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
    final ItemPanel2 panel;

    SelectionListener(ItemPanel2 p) {
        this.panel = p;
    }

    @Override
    public void valueChanged(ListSelectionEvent lse) {
    }
}
