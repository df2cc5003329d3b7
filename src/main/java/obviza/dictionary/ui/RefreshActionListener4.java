/*
 * Refresh button handler: clears the panel's filter text and reloads all rows through
 * DictTablePanel.clearFilter.
 */
package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener4 implements ActionListener {
    final DictTablePanel panel;

    RefreshActionListener4(DictTablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.panel.clearFilter(evt);
    }
}
