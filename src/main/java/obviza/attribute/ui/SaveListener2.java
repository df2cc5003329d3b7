/*
 * Passes each click of its button, event included, on to the owning dialog's onSaveClicked
 * handler.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener2 implements ActionListener {
  
  final PropertyDialog owner;

  SaveListener2(PropertyDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onSaveClicked(evt);
  }
}
