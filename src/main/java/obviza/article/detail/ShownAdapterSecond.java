/*
 * Forwards componentShown events, not resize events, to the panel's onComponentResized handler.
 */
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
      this.owner.onComponentResized(e);
   }
}
