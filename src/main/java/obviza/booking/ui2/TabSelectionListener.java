/*
 * Prepares an ActivityPanel whenever it becomes the selected tab of the time entry dialog;
 * selecting any other tab, or none, does nothing.
 */
package obviza.booking.ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

class TabSelectionListener implements ChangeListener {
    final TimeEntryDialog dialog;

    TabSelectionListener(TimeEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (this.dialog.tabs.getSelectedComponent() instanceof ActivityPanel) {
            ((ActivityPanel) this.dialog.tabs.getSelectedComponent()).prepare();
        }
    }
}
