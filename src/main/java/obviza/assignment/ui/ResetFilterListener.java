/*
 * Handles the refresh button by calling TestPanel.resetFilter, which clears the text filter and
 * reloads while keeping the selected status filter.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetFilterListener implements ActionListener {
    final TestPanel tsp;

    ResetFilterListener(TestPanel tsp) {
        this.tsp = tsp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tsp.resetFilter(e);
    }
}
