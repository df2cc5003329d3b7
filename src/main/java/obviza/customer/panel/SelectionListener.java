/*
 * Registered on the DocumentPanel table's selection model; valueChanged takes no action when the
 * selection changes.
 */
package obviza.customer.panel;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionListener implements ListSelectionListener {
  SelectionListener(DocumentPanel documentPanel) {
    panel = documentPanel;
  }

  public void valueChanged(ListSelectionEvent e) {
  }

  final DocumentPanel panel;
}
