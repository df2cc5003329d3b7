/*
 * Passes each action event it receives unchanged to the owning BillingSettingsPanel's
 * openBankChooser and keeps no other state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BankButtonListener implements ActionListener {
  final BillingSettingsPanel owner;

  BankButtonListener(BillingSettingsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openBankChooser(e);
  }
}
