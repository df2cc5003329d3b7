/*
 * Opens the detail dialog for the single selected row of a DocumentPanel when its copy button is
 * pressed.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyListener implements ActionListener {
  CopyListener(DocumentPanel documentPanel) {
    panel = documentPanel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.showDetails(e);
  }

  final DocumentPanel panel;
}
