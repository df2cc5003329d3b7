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
      // Forwards the action event to the panel through access$600.
      StockTablePanel.access$600(this.owner, e);
   }
}
