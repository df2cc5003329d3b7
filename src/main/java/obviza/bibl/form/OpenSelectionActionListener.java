package obviza.bibl.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog that starts with LoanPanel.rowLimit. Its result comes back through
 * SelectionCallback, which refreshes the table.
 */
class OpenSelectionActionListener implements ActionListener {
    final JTable table;
    final LoanPanel panel;

    OpenSelectionActionListener(LoanPanel loanPanel1, JTable jTable2) {
        this.panel = loanPanel1;
        this.table = jTable2;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        new LimitDialog(panel.context, new SelectionCallback(this), LoanPanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
