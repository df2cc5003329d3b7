package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh button: rebuilds the filters from the boxes and reloads.
 */
class RefreshButtonListener implements ActionListener {
    final AbsenceApprovalPanel panel;

    RefreshButtonListener(AbsenceApprovalPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onRefreshClicked(evt);
    }
}
