/*
 * Forwards each action event from the control it is registered on to the owning panel's
 * onEditLocation handler, unchanged.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegateThird implements ActionListener {
   final StockTablePanel owner;

   ActionDelegateThird(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onEditLocation(e);
   }
}
