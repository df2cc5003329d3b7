/*
 * Forwards each button click to the panel's openAddressDialog, passing the ActionEvent through
 * unchanged; it holds no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionListener;

class RecordListFourthListener implements ActionListener {


  final InvoiceSettingsPanel panel;
  
  RecordListFourthListener(InvoiceSettingsPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.openAddressDialog(e);
  }
}
