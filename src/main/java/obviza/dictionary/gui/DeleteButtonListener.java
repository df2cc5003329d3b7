/*
 * Routes the delete button's action event to TransactionPanel.onDelete, which does all of the
 * work.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteButtonListener implements ActionListener {

  TransactionPanel target;

  DeleteButtonListener(TransactionPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    target.onDelete(event);
  }

}
