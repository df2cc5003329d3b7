/*
 * Forwards each button click to the panel's openLogoDialog, passing the ActionEvent through
 * unchanged; it holds no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionListener;

class RecordListThirdListener implements ActionListener {


  final InvoiceSettingsPanel panel;
  
  RecordListThirdListener(InvoiceSettingsPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.openLogoDialog(e);
  }
}
