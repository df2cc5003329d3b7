/*
 * Forwards each button click to the panel's openMethodDialog, passing the ActionEvent through
 * unchanged; it holds no other state.
 */
package obviza.invoice.ui;

import java.awt.event.ActionListener;

class RecordListFirstListener implements ActionListener {


  final InvoiceSettingsPanel panel;
  
  RecordListFirstListener(InvoiceSettingsPanel panel) {
    super();
    this.panel = panel;
  }

  @Override
  public void actionPerformed(java.awt.event.ActionEvent e) {
    panel.openMethodDialog(e);
  }
}
