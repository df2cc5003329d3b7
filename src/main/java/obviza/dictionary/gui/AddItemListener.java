/*
 * Handles the add button of a TaxRatePanel. With no ListenerCallbacks bound, it opens a
 * TaxRateDialog on a fresh TaxRate item. With callbacks bound, it opens the new item in a tab and
 * shows the busy cursor around that call.
 */
package obviza.dictionary.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

class AddItemListener implements ActionListener {

  /**
   * Read on each click, so the panel's current callback and editor decide the path.
   */
  TaxRatePanel target;
  JTable table;

  AddItemListener(TaxRatePanel target, JTable table) {
    this.target = target;
    this.table = table;
  }

  @Override
  public void actionPerformed(ActionEvent evt) {
    if (target.callback == null)
    {
      // The AddItemCallback gets this listener, which lets it reach both the panel and the table
      // after the dialog returns.
      new TaxRateDialog(target.session, TaxRatePanel.dictName, target.createItem(), new AddItemCallback(this)).setVisible(true);
      target.repaint();
    } else {
      // showBusy and hideBusy are paired around openTab; an exception from openTab would skip
      // hideBusy and leave the wait cursor set.
      target.showBusy();
      target.callback.openTab(target.createItem());
      target.hideBusy();
    }
  }

}
