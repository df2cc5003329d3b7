/*
 * Forwards action events from the dialog's edit button to ExpenseEntryDialog.onEdit on the owning
 * dialog.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
  final ExpenseEntryDialog owner;
  
  EditListener2(ExpenseEntryDialog owner) { this.owner=owner; }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onEdit(evt);
  }
}
