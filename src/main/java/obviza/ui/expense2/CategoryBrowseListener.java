/*
 * Forwards action events from the browse button beside the subcategory combo to
 * ExpenseEntryDialog.onBrowseCategories, which opens the subcategory picker.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CategoryBrowseListener implements ActionListener {
  final ExpenseEntryDialog owner;
  
  CategoryBrowseListener(ExpenseEntryDialog owner) { this.owner=owner; }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onBrowseCategories(evt);
  }
}
