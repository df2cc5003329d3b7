/*
 * Forwards a button action to the travel expense panel's openSelectionDialog, passing the event
 * through unchanged.
 */
package obviza.ui.expense2;

import obviza.expense.ui.TravelExpensePanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemActionListener implements ActionListener {
  final TravelExpensePanel panel;

  ItemActionListener( TravelExpensePanel panel) {
    this.panel = panel;
  }

  public void actionPerformed( ActionEvent e) {
    this.panel.openSelectionDialog( e);
  }
}
