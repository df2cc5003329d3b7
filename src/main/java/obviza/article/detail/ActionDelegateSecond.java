/*
 * Forwards each action event from the control it is registered on to the owning panel's
 * onAddLocation handler, unchanged.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegateSecond implements ActionListener {
   final StockTablePanel owner;

   ActionDelegateSecond(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onAddLocation(e);
   }
}
