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
      // Forwards the action event to the panel through access$800.
      StockTablePanel.access$800(this.owner, e);
   }
}
