/*
 * Forwards each action event from the control it is registered on to the owning panel's
 * onDeleteLocation handler, unchanged.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegateFourth implements ActionListener {
   final StockTablePanel owner;

   ActionDelegateFourth(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onDeleteLocation(e);
   }
}
