/*
 * Forwards each action event from the control it is registered on to the owning panel's
 * onCombineClicked handler, unchanged.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {
   final StockTablePanel owner;

   ActionDelegate(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      this.owner.onCombineClicked(e);
   }
}
