/*
 * Forwards each action event from the dialog's cancel button to ExpenseEntryDialog.onCancel on the
 * owning dialog.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
  final ExpenseEntryDialog owner;
  
  CancelListener(ExpenseEntryDialog owner) { this.owner=owner; }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onCancel(evt);
  }
}
