/*
 * Passes each click of its button, event included, on to the owning dialog's onAddOptionClicked
 * handler.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddListener2 implements ActionListener {
  
  final PropertyDialog owner;

  AddListener2(PropertyDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onAddOptionClicked(evt);
  }
}
