/*
 * Handles the rate button by forwarding the click to TestPanel.openRating, which opens one
 * evaluation dialog per selected row.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RateListener implements ActionListener {
    final TestPanel tsp;

    RateListener(TestPanel tsp) {
        this.tsp = tsp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tsp.openRating(e);
    }
}
