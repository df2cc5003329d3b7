package obviza.absence.approval;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens the row limit dialog with the current row limit. Its result triggers a reload through
 * InfoDialogCallback.
 */
class InfoDialogListener implements java.awt.event.ActionListener {

    final JTable table;
    final VacationQuotaPanel panel;

    InfoDialogListener(VacationQuotaPanel panel, JTable table){
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(java.awt.event.ActionEvent evt) {

        new LimitDialog(panel.context, new InfoDialogCallback(this), VacationQuotaPanel.rowLimit).setVisible(true);
        panel.repaint();
    }

}
