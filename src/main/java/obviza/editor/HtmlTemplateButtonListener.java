package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event unchanged to the owner's openStyleChooser.
 */
class HtmlTemplateButtonListener implements ActionListener {
  final BillingSettingsPanel owner;

  HtmlTemplateButtonListener(BillingSettingsPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openStyleChooser(e);
  }
}
