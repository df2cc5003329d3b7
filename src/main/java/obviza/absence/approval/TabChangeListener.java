package obviza.absence.approval;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Prepares absenceTab or quotaTab when an AbsencePanel or a VacationQuotaPanel is selected. An
 * AbsenceApprovalPanel or any other component triggers nothing.
 */
class TabChangeListener implements ChangeListener {
    final TabbedPanel owner;

    TabChangeListener(TabbedPanel tabbedPanel) {
        this.owner = tabbedPanel;
    }

    @Override // javax.swing.event.ChangeListener
    public void stateChanged(ChangeEvent e) {
        Component currentComponent = this.owner.tabs.getSelectedComponent();
        if (!(currentComponent instanceof AbsenceApprovalPanel)) {
            if (currentComponent instanceof AbsencePanel) {
                this.owner.absenceTab.prepare();
            } else if (currentComponent instanceof VacationQuotaPanel) {
                this.owner.quotaTab.prepare();
            }
        }
    }
}
