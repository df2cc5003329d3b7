/*
 * Listens for list-selection changes on the TaxRatePanel table. Its valueChanged body is empty, so
 * selecting rows causes no action.
 */
package obviza.dictionary.gui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TaxRateSelectionListener implements ListSelectionListener {

  TaxRatePanel target;

  TaxRateSelectionListener(TaxRatePanel target) {
    this.target = target;
  }

  @Override
  public void valueChanged(ListSelectionEvent evt) {

  }

}
