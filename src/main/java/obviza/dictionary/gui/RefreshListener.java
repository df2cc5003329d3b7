/*
 * Connects the refresh button of a TaxRatePanel to clearFilter, which empties the filter text and
 * reloads the table.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {

  TaxRatePanel target;

  RefreshListener(TaxRatePanel target) {
    this.target = target;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    target.clearFilter(event);
  }

}
