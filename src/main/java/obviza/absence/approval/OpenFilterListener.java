/*
 * Opens a LimitDialog when the panel's info button is clicked, and reloadPage shows that button
 * only when the row limit is reached. FilterDialogCallback reads this listener's fields to reload
 * the panel and refocus the table.
 */
package obviza.absence.approval;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class OpenFilterListener implements ActionListener
{
    final JTable table;
    final AbsenceApprovalPanel panel;

    OpenFilterListener(AbsenceApprovalPanel panel, JTable table)
    {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The dialog starts from the shared row limit. Its result is handled by
        // FilterDialogCallback.
        LimitDialog dialog = new LimitDialog(panel.app, new FilterDialogCallback(this), AbsenceApprovalPanel.rowLimit);
        dialog.setVisible(true);
        panel.repaint();
    }
}
