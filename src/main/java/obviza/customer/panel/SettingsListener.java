package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

import obviza.ui2.LimitDialog;

class SettingsListener implements ActionListener {
  SettingsListener(InvoicePanel invoicePanel0, JTable jTable1) {
    owner = invoicePanel0;
    this.table = jTable1;
  }

  public void actionPerformed(ActionEvent actionEvent0) {
    new LimitDialog(owner.app, new SettingsDoneCallback(this), InvoicePanel.pageSize).
        setVisible(true);
    owner.repaint();
  }

  final JTable table;
  final InvoicePanel owner;
}
