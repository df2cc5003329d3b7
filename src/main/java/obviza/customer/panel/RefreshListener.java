/*
 * Clears the DocumentPanel's filter text and reloads its rows for the customer without a search
 * term.
 */
package obviza.customer.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
  RefreshListener(DocumentPanel documentPanel) {
    panel = documentPanel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.clearFilter(e);
  }

  final DocumentPanel panel;
}
