/*
 * Forwards action events from the browse button beside the number field to
 * ExpenseEntryDialog.onBrowseTypes, which opens the item type picker.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TypeBrowseListener implements ActionListener {
  final ExpenseEntryDialog owner;
  
  TypeBrowseListener(ExpenseEntryDialog owner) { this.owner=owner; }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onBrowseTypes(evt);
  }
}
