package obviza.article.detail;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownAdapter extends ComponentAdapter {
   final StockTablePanel owner;

   ShownAdapter(StockTablePanel panel) {
      this.owner = panel;
   }

   @Override
   public void componentShown(ComponentEvent e) {
      // Forwards the shown event to the panel through access$000.
      StockTablePanel.access$000(this.owner, e);
   }
}
