/*
 * Reloads the TransactionPanel table on each action event; the event itself is not read.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransactionRefreshListener implements ActionListener {

  TransactionPanel target;

  TransactionRefreshListener(TransactionPanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    target.reloadTable();
  }

}
