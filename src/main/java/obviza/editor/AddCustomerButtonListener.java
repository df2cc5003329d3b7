package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event unchanged to the owner's openCustomerChooser.
 */
class AddCustomerButtonListener implements ActionListener {
  final CustomerPanel owner;

  AddCustomerButtonListener(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openCustomerChooser(e);
  }
}
