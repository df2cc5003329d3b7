/*
 * Passes each action event it receives unchanged to the owning BillingSettingsPanel's
 * openAddressChooser and keeps no other state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnAddressButtonListener implements ActionListener {
  final BillingSettingsPanel owner;

  OwnAddressButtonListener(BillingSettingsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openAddressChooser(e);
  }
}
