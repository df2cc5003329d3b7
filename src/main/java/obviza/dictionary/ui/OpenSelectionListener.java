package obviza.dictionary.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Opens a LimitDialog with the owner's session and the shared PaymentMethodPanel.rowLimit, then
 * repaints the owner once setVisible returns.
 */
class OpenSelectionListener implements ActionListener {

    final JTable table;
    final PaymentMethodPanel owner;

    OpenSelectionListener(PaymentMethodPanel owner, JTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LimitDialog dialog = new LimitDialog(owner.translator, new SelectionCallback(this), PaymentMethodPanel.rowLimit);
        dialog.setVisible(true);
        owner.repaint();
    }
}
