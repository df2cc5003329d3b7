/*
 * Listener for the employee folder button; it holds only its panel and passes each action event,
 * as received, to that panel's browse handler.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Employee folder button: opens the employee picker through onEmployeeBrowseClicked.
 */
class FilterButtonListener implements ActionListener {
    final AbsenceApprovalPanel panel;

    FilterButtonListener(AbsenceApprovalPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onEmployeeBrowseClicked(evt);
    }
}
