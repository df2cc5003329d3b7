/*
 * Passes each action event it receives unchanged to the owning BillingSettingsPanel's
 * openMailChooser and keeps no other state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MailTemplateButtonListener implements ActionListener {
  final BillingSettingsPanel owner;

  MailTemplateButtonListener(BillingSettingsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openMailChooser(e);
  }
}
