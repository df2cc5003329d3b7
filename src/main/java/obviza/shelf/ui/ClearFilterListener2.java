/*
 * Refresh-button listener: empties the panel's filter text and reloads the list with only the
 * parent-key condition.
 */
package obviza.shelf.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearFilterListener2 implements ActionListener {
  final ObjectListPanel panel;

  ClearFilterListener2(ObjectListPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.clearFilter(e);
  }
}
