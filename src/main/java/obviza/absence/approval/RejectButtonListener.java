/*
 * Reject button listener; the panel given at construction is its only state, and every action
 * event reaches that panel unchanged.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reject button: hands the click to AbsenceApprovalPanel.onRejectClicked.
 */
class RejectButtonListener implements ActionListener {
    final AbsenceApprovalPanel panel;

    RejectButtonListener(AbsenceApprovalPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onRejectClicked(evt);
    }
}
