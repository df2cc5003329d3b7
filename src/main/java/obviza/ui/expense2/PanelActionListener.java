/*
 * Forwards a button action to onClearFilter on the expense list panel, passing the event through.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {
  final ExpenseListPanel panel;

  PanelActionListener( ExpenseListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed( ActionEvent e) {
    panel.onClearFilter( e);
  }
}
