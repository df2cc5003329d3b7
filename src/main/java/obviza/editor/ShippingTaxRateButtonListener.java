/*
 * Passes each action event it receives unchanged to the owning ShippingPanel's openTaxEditor and
 * keeps no other state.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShippingTaxRateButtonListener implements ActionListener {
  final ShippingPanel owner;

  ShippingTaxRateButtonListener(ShippingPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openTaxEditor(e);
  }
}
