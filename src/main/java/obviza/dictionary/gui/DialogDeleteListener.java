/*
 * Routes the delete button of a TransactionEditDialog to its delete method, which removes the
 * transaction and hides the dialog.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogDeleteListener implements ActionListener {

  TransactionEditDialog target;

  DialogDeleteListener(TransactionEditDialog target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent event) { 
    target.delete(event);
  }

}
