package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event unchanged to the owner's openCountryChooser.
 */
class CustomerCountryButtonListener implements ActionListener {
  final CustomerPanel owner;

  CustomerCountryButtonListener(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openCountryChooser(e);
  }
}
