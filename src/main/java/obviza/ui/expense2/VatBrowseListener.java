/*
 * Forwards action events from the browse button beside the VAT rate combo to
 * ExpenseEntryDialog.onBrowseVatRates on the owning dialog.
 */
package obviza.ui.expense2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VatBrowseListener implements ActionListener {
  final ExpenseEntryDialog owner;
  
  VatBrowseListener(ExpenseEntryDialog owner) { this.owner=owner; }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onBrowseVatRates(evt);
  }
}
