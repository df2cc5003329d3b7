/*
 * Reacts to tab switches in LeaveTabsPanel by preparing the balance or quota panel, or refreshing
 * the controlling panel, through the panel's package fields. Selecting the request tab does
 * nothing here.
 */
package obviza.absence;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import obviza.absence.approval.TabbedPanel;

class TabChangeListener2 implements ChangeListener {
    final LeaveTabsPanel panel;

    TabChangeListener2(LeaveTabsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // With no tab selected, getSelectedComponent returns null, every instanceof test fails and
        // nothing runs.
        if (!(this.panel.tabs.getSelectedComponent() instanceof AbsenceRequestPanel)) {
            if (this.panel.tabs.getSelectedComponent() instanceof VacationBalancePanel) {
                this.panel.balanceTab.prepare();
            } else if (this.panel.tabs.getSelectedComponent() instanceof QuotaPanel) {
                this.panel.quotaPanel.prepare();
            } else if (this.panel.tabs.getSelectedComponent() instanceof TabbedPanel) {
                // This branch is reached only when a TabbedPanel is present, which is exactly when
                // controllingTab has been created.
                this.panel.controllingTab.refresh();
            }
        }
    }
}
