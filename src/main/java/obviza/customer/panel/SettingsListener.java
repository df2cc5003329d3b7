/*
 * Opens a LimitDialog seeded with InvoicePanel.rowLimit. The dialog's result goes to a
 * SettingsDoneCallback, which reloads the owner's rows, and the owner is repainted after
 * setVisible returns.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener {
  SettingsListener(InvoicePanel invoicePanel, JTable table) {
    owner = invoicePanel;
    this.table = table;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    new LimitDialog(owner.app, new SettingsDoneCallback(this), InvoicePanel.rowLimit).
        setVisible(true);
    owner.repaint();
  }

  final JTable table;
  final InvoicePanel owner;
}
