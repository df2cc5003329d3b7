/*
 * Passes each click of its button, event included, on to the owning dialog's onCancelClicked
 * handler.
 */
package obviza.attribute.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
  
  final PropertyDialog owner;

  CancelListener2(PropertyDialog owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    owner.onCancelClicked(evt);
  }
}
