package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action event unchanged to the owner's openCategoryChooser (category picker).
 */
class CustomerCategoryButtonListener implements ActionListener {
  final CustomerPanel owner;

  CustomerCategoryButtonListener(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.openCategoryChooser(e);
  }
}
