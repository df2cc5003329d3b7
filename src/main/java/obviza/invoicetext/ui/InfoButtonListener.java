package obviza.invoicetext.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

/**
 * Info button of InvoiceTextPanel, visible only when the row limit was reached. Opens a
 * LimitDialog; its result reloads the list without a limit.
 */
class InfoButtonListener implements ActionListener {

    final InvoiceTextPanel panel;
    final JTable table;

    InfoButtonListener(InvoiceTextPanel panel, JTable table) {
        this.panel = panel;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        new LimitDialog(panel.app, new InfoLimitCallback(this), InvoiceTextPanel.rowLimit).setVisible(true);
        panel.repaint();
    }
}
