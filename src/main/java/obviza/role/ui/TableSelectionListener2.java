/*
 * EntryListPanel registers this on its table's selection model; valueChanged ignores every
 * selection change.
 */
package obviza.role.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener2 implements ListSelectionListener {
    final EntryListPanel panel;
    TableSelectionListener2(EntryListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
    }
}
