/*
 * Opens a LimitDialog with the panel's context and shared row limit when the info button fires;
 * its ReportCallback later reloads the panel and refocuses the table.
 */
package obviza.role.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class ReportListener implements ActionListener {

    final JTable table;
    final StatePanel panel;

    ReportListener(StatePanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(panel.context, new ReportCallback(this), StatePanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
