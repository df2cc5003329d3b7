/*
 * Handles the release button by forwarding the click to TestPanel.releaseTests, which releases the
 * selected tests still at progress status 0.
 */
package obviza.assignment.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReleaseListener implements ActionListener {
    final TestPanel tsp;

    ReleaseListener(TestPanel tsp) {
        this.tsp = tsp;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        tsp.releaseTests(e);
    }
}
