/*
 * Wired in CostCenterPanel.initTable to the info button, which is shown only when the row limit is
 * reached. It opens a LimitDialog at the shared rowLimit, and SettingsCallback then reloads the
 * panel with limit -1.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsActionListener
implements ActionListener {

    final JTable table;
    final CostCenterPanel panel;

    SettingsActionListener(CostCenterPanel panel, JTable table){
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dlg = new LimitDialog(panel.application, new SettingsCallback(this),
                                      CostCenterPanel.rowLimit);
        dlg.setVisible(true);
        panel.repaint();
    }

}
