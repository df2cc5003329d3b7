/*
 * Wires the refresh button to EntryListPanel.clearFilter, which empties the filter field and
 * reloads every row.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener3 implements ActionListener {
    final EntryListPanel panel;
    RefreshListener3(EntryListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.clearFilter(evt);
    }
}
