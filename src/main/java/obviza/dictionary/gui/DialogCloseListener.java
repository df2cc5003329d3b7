/*
 * Routes the close button of a TransactionEditDialog to its hide method, which only makes the
 * dialog invisible.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {

  TransactionEditDialog target;

  DialogCloseListener(TransactionEditDialog target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    target.hide(event);
  }

}
