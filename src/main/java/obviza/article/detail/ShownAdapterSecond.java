package obviza.article.detail;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownAdapterSecond extends ComponentAdapter {
   final StockTablePanel owner;

   ShownAdapterSecond(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void componentShown(ComponentEvent e) {
      // Forwards the shown event to the panel through access$100.
      StockTablePanel.access$100(this.owner, e);
   }
}
