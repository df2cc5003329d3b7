/*
 * Forwards each action event from the panel's refresh button to TimeBalancePanel.onRefresh, which
 * rebuilds the filters and reloads the table.
 */
package obviza.booking.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

    final TimeBalancePanel owner;

    RefreshActionListener(TimeBalancePanel panel) {
        owner = panel;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        owner.onRefresh(e);
    }
}
