/*
 * Refreshes the time entry dialog's selected tab whenever the tab selection changes. This happens
 * only when that tab is an ActivityPanel; any other tab component is left untouched.
 */
package obviza.booking.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabChangeListener implements ChangeListener {
    final TimeEntryDialog panel;

    TabChangeListener(final TimeEntryDialog panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(final ChangeEvent e) {
        if (this.panel.tabs.getSelectedComponent() instanceof ActivityPanel) {
            ((ActivityPanel) this.panel.tabs.getSelectedComponent()).refresh();
        }
    }
}
