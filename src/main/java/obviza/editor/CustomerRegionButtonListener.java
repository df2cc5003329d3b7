package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event unchanged to the owner's openRegionChooser.
 */
class CustomerRegionButtonListener implements ActionListener {
  final CustomerPanel owner;

  CustomerRegionButtonListener(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openRegionChooser(e);
  }
}
