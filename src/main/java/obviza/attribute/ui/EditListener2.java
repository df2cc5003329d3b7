/*
 * Passes each click of its button, event included, on to the owning dialog's onEditOptionClicked
 * handler.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditListener2 implements ActionListener {
  
  final PropertyDialog owner;

  EditListener2(PropertyDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onEditOptionClicked(evt);
  }
}
