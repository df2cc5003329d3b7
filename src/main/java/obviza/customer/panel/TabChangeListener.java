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
        // The list tabs build their tables on their first selection (prepare runs once).
        // Only the list tabs reload when selected, so the four form tabs keep their unsaved input.
        // This relies on the package-private tab fields that populateTabs sets.
        if (panel.tabs.getSelectedComponent() instanceof InvoicePanel) {
            panel.fifthTab.prepare();
            panel.fifthTab.refresh();
        } else if (panel.tabs.getSelectedComponent() instanceof DocumentPanel) {
            panel.sixthTab.prepare();
            panel.sixthTab.refresh();
        } else if (panel.tabs.getSelectedComponent() instanceof TaskPanel) {
            panel.seventhTab.prepare();
            panel.seventhTab.refresh();
        } else if (panel.tabs.getSelectedComponent() instanceof ActivityPanel) {
            panel.eighthTab.refresh();
        }
    }
}
