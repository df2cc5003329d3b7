/*
 * Passes each action event it receives unchanged to the owning BillingSettingsPanel's
 * openTemplateChooser and keeps no other state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FooterButtonListener implements ActionListener {
  final BillingSettingsPanel owner;

  FooterButtonListener(BillingSettingsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openTemplateChooser(e);
  }
}
