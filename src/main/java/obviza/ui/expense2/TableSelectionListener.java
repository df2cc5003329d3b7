/*
 * List selection listener bound to the expense list panel; its valueChanged body is empty, so
 * selection changes trigger nothing here.
 */
package obviza.ui.expense2;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TableSelectionListener implements ListSelectionListener {
  final ExpenseListPanel panel;

  TableSelectionListener( ExpenseListPanel panel) {
    this.panel = panel;
  }

  public void valueChanged( ListSelectionEvent e) {
  }
}
