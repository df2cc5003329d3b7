/*
 * Toolbar action that opens the row-limit dialog; on OK, AddRowCallback reloads the panel with
 * limit -1, keeps the current filters, selects nothing and refocuses the table.
 */
package obviza.expense.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

    /**
     * Opens a LimitDialog that starts from the current CostCenterPanel.rowLimit.
     */
    class AddRowAction implements ActionListener {
        final JTable table;
        final CostCenterPanel panel;

        AddRowAction(CostCenterPanel panel, JTable table){
            this.panel = panel;
            this.table = table;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // rowLimit is static, so the dialog starts from the value shared by all panels.
            LimitDialog dlg = new LimitDialog(panel.application, new AddRowCallback(this),
                                          CostCenterPanel.rowLimit);
            dlg.setVisible(true);
            panel.repaint();
        }
    }
