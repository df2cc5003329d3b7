/*
 * Routes the edit button's action event to TransactionPanel.onEdit, which does the work of opening
 * the selected transaction.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransactionEditListener implements ActionListener {

  TransactionPanel target;

  TransactionEditListener(TransactionPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    target.onEdit(event);
  }

}
