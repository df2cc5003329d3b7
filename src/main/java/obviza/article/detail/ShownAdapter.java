/*
 * Forwards the componentShown event of the component it is added to to the panel's
 * onComponentShown handler.
 */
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
      this.owner.onComponentShown(e);
   }
}
