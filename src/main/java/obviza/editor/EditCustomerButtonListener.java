/*
 * Passes each action event it receives unchanged to the owning CustomerPanel's onOpenEditor and
 * keeps no state of its own.
 */
package obviza.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditCustomerButtonListener implements ActionListener {
  final CustomerPanel owner;

  EditCustomerButtonListener(CustomerPanel owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.onOpenEditor(e);
  }
}
