package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListener implements ActionListener {
  CopyListener(DocumentPanel documentPanel0) {
    panel = documentPanel0;
  }

  public void actionPerformed(ActionEvent e) {
    panel.showDetails(e);
  }

  final DocumentPanel panel;
}
