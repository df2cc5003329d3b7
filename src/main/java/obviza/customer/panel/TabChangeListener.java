package obviza.customer.panel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.app.activity.ActivityPanel;

/**
 * Refreshes the selected list tab
 */
class TabChangeListener implements ChangeListener {

    final CustomerPanel panel;

    TabChangeListener(CustomerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Only the list tabs reload when selected, so the four form tabs keep their unsaved input.
        // This relies on the package-private tab fields that populateTabs sets.
        if (panel.tabs.getSelectedComponent() instanceof InvoicePanel) {
            panel.fifthTab.refresh();
        } else if (panel.tabs.getSelectedComponent() instanceof DocumentPanel) {
            panel.sixthTab.refresh();
        } else if (panel.tabs.getSelectedComponent() instanceof TaskPanel) {
            panel.seventhTab.refresh();
        } else if (panel.tabs.getSelectedComponent() instanceof ActivityPanel) {
            panel.eighthTab.refresh();
        }
    }
}
