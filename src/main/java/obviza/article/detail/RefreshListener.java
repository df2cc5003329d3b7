/*
 * Passes refresh-button clicks to the stock table panel, which clears the warehouse cache and
 * rebuilds the location tree.
 */
package obviza.article.detail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
   final StockTablePanel panel;

   RefreshListener(StockTablePanel panel) {
      this.panel = panel;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.panel.onRefreshClicked(event);
   }
}
