/*
 * Prepares DetailPanel tabs only when they are selected: the customer tab is initialized and the
 * activity tab prepared, and other tabs need nothing.
 */
package obviza.customer.tasks;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class DetailTabListener implements ChangeListener {

    final DetailPanel owner;

    DetailTabListener(DetailPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // A null selection, as while tabs are removed, matches neither check.
        if (owner.tabbedPane.getSelectedComponent() instanceof CustomerTaskPanel) {
            owner.thirdTab.ensureInitialized();

        } else if (owner.tabbedPane.getSelectedComponent() instanceof ActivityPanel) {
            owner.fourthTab.prepare();
        }
    }
}
