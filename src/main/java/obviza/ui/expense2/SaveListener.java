/*
 * Forwards action events from the dialog's save button to ExpenseEntryDialog.onSave, which runs
 * saveAndClose.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
  final ExpenseEntryDialog owner;
  
  SaveListener(ExpenseEntryDialog owner) { this.owner=owner; }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onSave(evt);
  }
}
