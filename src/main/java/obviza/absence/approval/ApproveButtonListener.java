/*
 * Approve button listener whose only state is the panel given at construction; each action event
 * goes to the panel's approve handler as received.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Approve button: hands the click to AbsenceApprovalPanel.onApproveClicked.
 */
class ApproveButtonListener implements ActionListener {
    final AbsenceApprovalPanel panel;

    ApproveButtonListener(AbsenceApprovalPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onApproveClicked(evt);
    }
}
