/*
 * Listens for list-selection changes on the TransactionPanel table. Its valueChanged body is
 * empty, so selecting rows causes no action.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TransactionSelectionListener implements ListSelectionListener {

  TransactionPanel target;

  TransactionSelectionListener(TransactionPanel target) {
    this.target = target;
  }

  @Override
  public void valueChanged(ListSelectionEvent evt) {

  }

}
