/*
 * Keeps the approve and reject buttons enabled only while the table has at least one selected row;
 * initTexts disables both at the start.
 */
package obviza.absence.approval;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{
    final AbsenceApprovalPanel panel;

    SelectionChangeListener(AbsenceApprovalPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent event)
    {
        panel.approveButton.setEnabled(panel.table.getSelectedRows().length > 0);
        panel.rejectButton.setEnabled(panel.table.getSelectedRows().length > 0);
    }
}
