package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event unchanged to the owner's openSalutationChooser (salutation picker).
 */
class SalutationButtonListener implements ActionListener {
  final CustomerPanel owner;

  SalutationButtonListener(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openSalutationChooser(e);
  }
}
