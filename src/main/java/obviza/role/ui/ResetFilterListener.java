/*
 * Forwards the refresh button's action to StatePanel.clearFilter, which empties the search field
 * and reloads all rows.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {

    final StatePanel panel;

    ResetFilterListener(StatePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.clearFilter(event);
    }
}
