/*
 * Forwards each button click to the panel's openBankDialog, passing the ActionEvent through
 * unchanged; it holds no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionListener;

class RecordListSecondListener implements ActionListener {


  final InvoiceSettingsPanel panel;
  
  RecordListSecondListener(InvoiceSettingsPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.openBankDialog(e);
  }
}
