/*
 * Creates a new item through the list panel and opens it in a detail tab, with the busy indicator
 * shown around the open. Without a container, nothing happens.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
  final ExpenseListPanel panel;

  SaveActionListener( ExpenseListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed( ActionEvent e) {
    if (panel.container != null) {
      panel.showBusy();
      panel.container.openTab( panel.createItem());
      panel.hideBusy();
    }
  }
}
