package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event unchanged to the owner's openHandlerEditor.
 */
class ShippingHandlerButtonListener implements ActionListener {
  final ShippingPanel owner;

  ShippingHandlerButtonListener(ShippingPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openHandlerEditor(e);
  }
}
