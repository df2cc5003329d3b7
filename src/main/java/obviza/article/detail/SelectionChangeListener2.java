/*
 * Listens to row selection on the stock table but does nothing with any change; it only keeps a
 * reference to its panel.
 */
package obviza.article.detail;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener2 implements ListSelectionListener {
   final StockTablePanel panel;

   SelectionChangeListener2(StockTablePanel panel) {
      this.panel = panel;
   }

   @Override
   public void valueChanged(ListSelectionEvent event) {}
}
